/*
 * Runs one of four device queries picked by kind, casting arg and extra to the types that branch
 * needs. The branches split installed package names into system and other apps, write sensor
 * details into a JSONArray, read a Settings.Global value, or digest bytes with a named
 * MessageDigest algorithm. A kind paired with wrongly typed arguments fails with
 * ClassCastException.
 */
package device2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import android.support.v4.media.a_2
import androidx.appcompat.app.z_2
import androidx.room.g
import functions.Provider
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

public class DeviceQuery(val kind: Int, val arg: Any?, val extra: Any?) : Provider {

    override fun invoke(): Any {
        when (kind) {
            0 -> { // installed packages, split into system apps and the rest
                val pm = arg as PackageManager
                val sets = extra as g

                // A package whose applicationInfo is null counts as flags 0, so it is never
                // treated as a system app.
                val systemApps = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES)
                    .filter { info: PackageInfo ->
                        val flags = info.applicationInfo?.flags ?: 0
                        (flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                            (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
                    }
                // sets.b first receives every system or updated-system package.
                systemApps.forEach { sets.b.add(it.packageName) }

                // system apps go to the first list, all others to the second
                val all = pm.getInstalledPackages(PackageManager.GET_META_DATA)
                // The fold adds system packages to sets.b and the rest to sets.a.
                val (combined, _) = all.fold(
                    Pair(sets.b, sets.a)
                ) { pair, info ->
                    val (comb, users) = pair
                    val flags = info.applicationInfo?.flags ?: 0
                    // For example, flags with FLAG_SYSTEM set, or with only
                    // FLAG_UPDATED_SYSTEM_APP set, go to comb, while flags of 0 go to users.
                    if ((flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                        (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                        comb.add(info.packageName)
                    } else {
                        users.add(info.packageName)
                    }
                    // The same pair is returned at each step, so the fold only mutates the two
                    // collections, and combined is sets.b itself.
                    pair
                }
                // The pair holds the same collection objects as sets.b and sets.a, so callers see
                // every name added here through either reference.
                return Pair(combined, sets.a)
            }

            1 -> { // sensor enumeration into the given JSONArray
                val holder = arg as z_2
                val store = extra as JSONArray
                val sensors = (holder.b as SensorManager).getSensorList(Sensor.TYPE_ALL)
                // Each sensor is put at index i, so it lands at the same position as in the sensor
                // list and replaces any entry already at that index.
                for (i in sensors.indices) {
                    val sensor = sensors[i]
                    store.put(i, JSONObject().apply {
                        put("name", sensor.name)
                        put("vendor", sensor.vendor)
                        put("type", sensor.type)
                    })
                }
                return Unit
            }

            2 -> { // global setting lookup
                val reader = arg as GlobalSettingsReader
                val key = extra as String
                return Settings.Global.getString(reader.resolver, key)
            }

            else -> { // digest hex
                val algorithm = arg as String
                val input = extra as ByteArray
                // getInstance throws for an unknown algorithm name. DeviceIdHelper catches that
                // exception and falls back to an empty string.
                val digest = MessageDigest.getInstance(algorithm).apply { update(input) }.digest()
                return a_2.c(digest)
            }
        }
    }
}
