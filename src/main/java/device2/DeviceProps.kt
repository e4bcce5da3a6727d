/*
 * Shared device facts: the cpuinfo filter keys and the filtered map, and two system properties
 * read through JNIHelper.call2 on first access to properties and then kept for the process.
 */
package device2

import cn.tongdun.mobrisk.core.tools.JNIHelper

/** Device values shared by the providers. */
object DeviceProps {
    /** The /proc/cpuinfo keys that are kept (x86 and Arm names). */
    val keys: Set<String> = setOf(
        "processor", "Processor", "model name", "vendor_id", "Hardware", "Serial", "Features",
        "CPU implementer", "CPU architecture", "CPU variant", "CPU part", "CPU revision"
    )

    /** The kept /proc/cpuinfo entries; set by BuildInfoProvider. */
    var cpuInfo: Map<String, String> = emptyMap()

    /** The system properties read by BuildProperty 4 and 5. */
    val propertyKeys: List<String> = listOf("ro.debuggable", "ro.kernel.qemu")

    /** The values of propertyKeys, read from the system when first used. */
    val properties: Map<String, String> by lazy {
        // If call2 throws, lazy rethrows to the reader and tries again on the next access.
        propertyKeys.associateWith { JNIHelper.call2(it, "") }
    }
}
