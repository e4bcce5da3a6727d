/*
 * Reads one device value picked by kind. Kind 0 builds the internal PowerProfile by reflection and
 * returns its battery capacity as text. Any other kind reads ANDROID_ID and also stores it on the
 * given DeviceIdHelper.
 */
package device2

import android.content.Context
import android.provider.Settings
import functions.Provider

public class DeviceSetting(val target: Any?, val kind: Int) : Provider {

    override fun invoke(): String? {
        when (kind) {
            0 -> { // battery capacity via internal PowerProfile
                val holder = target as ContextHolder
                val profileCls = Class.forName("com.android.internal.os.PowerProfile")
                val profile = profileCls.getConstructor(Context::class.java).newInstance(holder.context)
                // Reflection failures propagate to the caller. For example, a capacity of 4000.0
                // is returned as "4000.0".
                val raw = profileCls.getMethod("getBatteryCapacity").invoke(profile) as Double
                return raw.toString()
            }

            else -> { // androidId
                val helper = target as DeviceIdHelper
                val value = Settings.Secure.getString(helper.resolver, Settings.Secure.ANDROID_ID)
                helper.androidId = value
                return value
            }
        }
    }
}
