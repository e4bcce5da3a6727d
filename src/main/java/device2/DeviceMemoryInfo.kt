/*
 * Each count starts at 0, so a 0 may mean not yet filled rather than none.
 */
package device2

import android.app.ActivityManager

/** Memory and storage in bytes, filled by DeviceQueryTask. */
public class DeviceMemoryInfo(val activityManager: ActivityManager) {
    public var availableMemory: Long = 0
    public var totalMemory: Long = 0
    public var totalStorage: Long = 0
    public var availableStorage: Long = 0
}
