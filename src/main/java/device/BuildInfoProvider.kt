/*
 * Returns one build or system value chosen by kind. Kind 0 loads a native library and yields Unit,
 * kinds 1 to 4 return build strings, and any higher kind parses /proc/cpuinfo into
 * DeviceProps.cpuInfo and yields Unit. The parser keeps only the keys listed in DeviceProps.keys.
 */
package device

import android.os.Build
import device2.DeviceProps
import java.io.File
import provider.Provider

class BuildInfoProvider(private val kind: Int) : Provider {
    override fun invoke(): Any {
        return when (kind) {
            // DeviceInfoCollector's companion calls this once, when that class is initialized.
            0 -> System.loadLibrary("trustdevice")
            1 -> Build.PRODUCT
            2 -> Build.MANUFACTURER
            3 -> System.getProperty("os.version") ?: ""
            4 -> Build.VERSION.RELEASE
            else -> {
                val keys = DeviceProps.keys
                val cpuInfo = mutableMapOf<String, String>()
                val file = File("/proc/cpuinfo")
                if (file.exists()) {
                    for (line in file.readLines()) {
                        if (line.length != 0) {
                            // split the line on every ": " separator
                            val tokens = mutableListOf<String>()
                            var current = line
                            // Example: "model name\t: ARMv8: rev 1" splits into "model name\t",
                            // "ARMv8" and "rev 1"; the trimmed key "model name" maps to "ARMv8",
                            // and the third token is ignored.
                            if (current.length != 0 && current != ": ") {
                                while (true) {
                                    val pos = current.indexOf(": ", 0, false)
                                    if (pos == -1) {
                                        if (current.length > 0)
                                            tokens.add(current)
                                        break
                                    } else {
                                        // A separator at position 0 moves past the separator
                                        // without adding an empty token.
                                        if (pos != 0)
                                            tokens.add(current.substring(0, pos))
                                        current = current.substring(pos + 2)
                                    }
                                }
                            }
                            if (tokens.isNotEmpty()) {
                                val key = tokens[0].trim()
                                // Lines that have only a key are dropped, and a repeated key keeps
                                // the last value, so a file with one block per core keeps the last
                                // core's value.
                                if (key.length > 0 && keys.contains(key) && tokens.size > 1) {
                                    cpuInfo[key] = tokens[1].trim()
                                }
                            }
                        }
                    }
                }
                // Replaces the whole map; it is left empty when the file is missing.
                DeviceProps.cpuInfo = cpuInfo
            }
        }
    }
}
