/*
 * Two client-id sources for DeviceIds: a pseudo id hashed from Build fields, the same on identical
 * devices and across reinstalls, and a random GUID kept in the device_ids preferences, new after
 * clearing data or reinstalling.
 */
package deviceinfo

import android.content.Context
import android.os.Build
import java.util.UUID

object DeviceIdGenerator {
    private const val PREFS = "device_ids"
    private const val GUID = "guid"

    /** A UUID made from the device's Build fields: the same on every call on one device, with no permission. */
    fun createPseudoId(): String {
        val fields = listOf(
            Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER,
            Build.MODEL, Build.PRODUCT, Build.SUPPORTED_ABIS.joinToString(",")
        )
        // nameUUIDFromBytes makes an MD5-based version 3 UUID, so equal field strings always give
        // equal ids.
        return UUID.nameUUIDFromBytes(fields.joinToString("/").toByteArray()).toString()
    }

    /** A random UUID made on first use and kept in the app's preferences, so later starts read the same one. */
    fun createGuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(GUID, null)?.let { return it }
        val guid = UUID.randomUUID().toString()
        prefs.edit().putString(GUID, guid).commit()
        return guid
    }
}
