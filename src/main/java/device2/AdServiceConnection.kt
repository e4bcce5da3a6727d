/*
 * Hands the binder from the connection callback to a waiting thread: onServiceConnected puts it in
 * an unbounded queue, so a reader can block on take until the service is up. A disconnect removes
 * nothing, so a queued binder stays.
 */
package device2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/** The connection to the advertising-id service: the service's binder is queued for the binder's user. */
public class AdServiceConnection : ServiceConnection {
    /** Set once the binder has been taken; a connection hands out its binder once. */
    public var consumed = false
    public val binders: BlockingQueue<IBinder> = LinkedBlockingQueue()

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binders.put(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
