/*
 * Computes a device id from the MediaDrm device-unique-id property, hashed with SHA-256 through
 * DeviceQuery. It caches the result in cachedDeviceId, so later calls skip the DRM query.
 */
package device2

import android.content.ContentResolver
import android.media.MediaDrm
import android.os.Build
import java.util.UUID

public class DeviceIdHelper(resolver: ContentResolver) {

    public var gsfAndroidId: String? = null
    public var cachedDeviceId: String? = null

    public var androidId: String? = null
    public val resolver: ContentResolver = resolver

    public fun getDeviceId(): String? {
        cachedDeviceId?.let { return it }

        var drm: MediaDrm? = null
        try {
            val widevine = UUID(-1301668207276963122L, -6645017420763422227L)
            // The UUID passed to MediaDrm selects the crypto scheme. If construction or the
            // property read throws, cachedDeviceId stays null, so the next call tries again.
            drm = MediaDrm(widevine)
            val raw = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            // A hashing failure stores an empty string, which is cached like a real id and
            // returned on every later call.
            val value: Any = try {
                DeviceQuery(3, "SHA-256", raw).invoke()
            } catch (e: Exception) {
                ""
            }
            cachedDeviceId = value as String
        } catch (t: Throwable) {
            // DRM id unavailable; the cached value is returned as is
        } finally {
            drm?.let {
                // close() is available from API 28 (P) and release() before it. Either one runs
                // even when the query threw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.close() else it.release()
            }
        }
        return cachedDeviceId
    }
}
