/*
 * Supplies a value chosen by kind: kind 0 hands off to k_2.g, and any other kind asks Google Play
 * services for the advertising ID through a hand-built binder transaction. Off the main thread it
 * binds the service, takes the binder the connection received, sends one call, reads one string
 * and always unbinds. On the main thread it returns an explanatory message instead of blocking
 * there.
 */
package androidx.activity

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import device2.AdServiceConnection
import provider.Provider

class e_2(private val context: Context, private val kind: Int) : Provider {
    override fun invoke(): Any {
        if (kind == 0) {
            return k_2.g(context as k_2)
        }
        // Stays empty, and is returned empty, when bindService returns false.
        var result: String? = ""
        if (Looper.getMainLooper() == Looper.myLooper()) {
            result = "Cannot call in the main thread"
        } else {
            // throws when the Play Store is not installed
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val conn = AdServiceConnection()
            val i = Intent("com.google.android.gms.ads.identifier.service.START")
            i.setPackage("com.google.android.gms")
            if (context.bindService(i, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    // The consumed flag lets each connection hand out its binder at most once.
                    if (conn.consumed) throw IllegalStateException("Check failed.")
                    conn.consumed = true
                    // The main-thread check above keeps this fetch off the UI thread.
                    val binder = conn.binders.take()
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        // The interface token written above must match the remote service's
                        // descriptor, or the call is rejected.
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
                        // Rethrows any exception the remote side wrote, before the reply is read
                        // as a string.
                        reply.readException()
                        result = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } finally {
                    // Unbinds even when the transaction or reply parsing throws.
                    context.unbindService(conn)
                }
            }
        }
        // A null reply string becomes the text "null" here.
        return result.toString()
    }
}
