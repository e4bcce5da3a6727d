/*
 * Asks with this process's own pid and uid, so the answer is the app's grant at the time of the
 * call; nothing is cached.
 */
package permission

import android.Manifest
import android.content.Context
import android.os.Process

object PermissionChecks {
    /** PackageManager.PERMISSION_GRANTED (0) when the app holds READ_PHONE_STATE, else PERMISSION_DENIED. */
    fun checkPhoneState(context: Context): Int =
        context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
}
