/*
 * Returns one system value chosen by kind, mostly as a string. Kind 0 builds the
 * DeviceInfoCollector for the companion's lazy singleton. Kind 7 returns a Boolean, read by
 * reflection from a vendor build class. Kinds above 7 ask JNIHelper for the vbmeta digest
 * property, with an empty default.
 */
package device

import android.os.Build
import android.text.TextUtils
import cn.tongdun.mobrisk.core.tools.JNIHelper
import provider.Provider

class SystemInfoProvider(private val kind: Int) : Provider {
    override fun invoke(): Any {
        return when (kind) {
            0 -> DeviceInfoCollector()
            1 -> Build.FINGERPRINT
            2 -> Build.BRAND
            3 -> Build.VERSION.SDK_INT.toString()
            4 -> Runtime.getRuntime().availableProcessors().toString()
            // Example: "arm64-v8a,armeabi-v7a".
            5 -> TextUtils.join(",", Build.SUPPORTED_ABIS)
            6 -> JNIHelper.call0()
            7 -> {
                // Throws ClassNotFoundException on devices without this class.
                val cls = Class.forName("com.huawei.system.BuildEx")
                "harmony".equals(cls.getMethod("getOsBrand").invoke(cls) as String, true)
            }
            else -> JNIHelper.call2("ro.boot.vbmeta.digest", "")
        }
    }
}
