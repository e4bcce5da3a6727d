/*
 * Completes the pending Flutter result with SharePlusPendingIntent.a when an activity result with
 * request code 22643 arrives, and leaves other codes to other listeners.
 */
package dev.sytetia.plus.share

import android.content.Context
import android.content.Intent

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import java.util.concurrent.atomic.AtomicBoolean

class e_2(context: Context) : PluginRegistry.ActivityResultListener {
    @JvmField
    var c: MethodChannel.Result? = null
    @JvmField
    val f = AtomicBoolean(true)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != SHARE_RESULT_REQUEST_CODE) {
            return false
        }
        // Deliver the pending share result at most once.
        val mSharedResult = SharePlusPendingIntent.a
        // Because f starts true, delivery needs f set to false first, and swapping it back to true
        // makes later callbacks skip delivery.
        if (f.compareAndSet(false, true)) {
            c?.success(mSharedResult)
            c = null
        }
        return true
    }

    companion object {
        private const val SHARE_RESULT_REQUEST_CODE = 22643
    }
}
