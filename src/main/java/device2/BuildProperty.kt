/*
 * Returns one device string picked by kind: a Build field for 0–3, a DeviceProps lookup for 4 and
 * 5 (empty when absent), otherwise JNIHelper.call1().
 */
package device2

import android.os.Build
import cn.tongdun.mobrisk.core.tools.JNIHelper
import functions.Provider

public class BuildProperty(val kind: Int) : Provider {

    override fun invoke(): String {
        return when (kind) {
            0 -> Build.DISPLAY
            1 -> Build.HOST
            2 -> Build.MODEL
            3 -> Build.HARDWARE
            4 -> DeviceProps.properties[DeviceProps.propertyKeys[0]] ?: ""
            5 -> DeviceProps.properties[DeviceProps.propertyKeys[1]] ?: ""
            else -> JNIHelper.call1()
        }
    }
}
