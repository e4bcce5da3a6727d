/*
 * Test driver for the plug-in channel. call sends a MethodCall under the channel name from the
 * app's resources and collects the answer through a MethodChannel.Result, which stores it in reply
 * and releases a one-count latch. Between 20 ms waits it keeps calling runHost, because here
 * queued main-thread work and requested services run only when the test runs them.
 */
package start

import android.app.Service
import android.os.Looper
import com.quatetix.flutter.MainActivity
import com.wonderustech.aurora.R
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Dart side of the app: sends a call on the plug-in's channel of the running MainActivity
 * and waits for its reply, doing meanwhile what Android would do (running the main thread's queue
 * and starting the services that were asked for).
 */
object DartSide {
    object NoReply {
        override fun toString() = "no reply"
    }

    class Error(val code: String, val message: String?) {
        override fun toString() = "error $code: $message"
    }

    /** The reply's value, an [Error], or [NoReply] when none came within [waitMillis]. */
    fun call(method: String, arguments: Map<String, Any?>? = null, waitMillis: Long = 3000): Any? {
        val activity = MainActivity.instance
        val latch = CountDownLatch(1)
        // Starts as NoReply, so a call that times out returns it unchanged.
        var reply: Any? = NoReply
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
                latch.countDown()
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = Error(errorCode, errorMessage)
                latch.countDown()
            }
        }
        val channel = activity.getString(R.string.android_method_channel)
        check(activity.flutterEngine!!.dartExecutor.send(channel, MethodCall(method, arguments), result)) {
            "no handler on $channel"
        }
        val deadline = System.currentTimeMillis() + waitMillis
        // Runs at least one round: up to about 150 rounds of 20 ms with the default 3000 ms, and
        // exactly one with waitMillis 0. The runHost after the loop handles whatever the answer
        // itself queued.
        do runHost() while (!latch.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline)
        runHost()
        return reply
    }

    /** Runs what is queued on the main thread and starts each service that was asked for. */
    fun runHost() {
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            // Each intent must name its component, and every start builds and creates a new
            // service instance.
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
