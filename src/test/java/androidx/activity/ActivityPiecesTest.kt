/*
 * Robolectric tests for some activity-layer pieces and the emoji font loader: an ad id read over a
 * bound service, a copied BackEvent, a pending action run once, and a font fetch that first fails
 * and then succeeds. The Fonts provider and the shared code value drive the loader test.
 */
package androidx.activity

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.window.BackEvent
import androidx.emoji2.text.d_2
import androidx.emoji2.text.g
import androidx.emoji2.text.h_2
import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun adIdIsReadOffTheMainThreadOnly() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // Binding to that component yields this binder, which answers every transaction with no
        // exception and "id" plus the transaction code, e.g. 1 gives "id1".
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("com.google.android.gms", "A"), object : Binder() {
            override fun onTransact(c: Int, d: Parcel, r: Parcel?, f: Int): Boolean {
                r!!.writeNoException()
                r.writeString("id$c")
                return true
            }
        })
        // bindService then calls onServiceConnected at once on the calling thread, so no looper
        // needs idling.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        // On the test's main thread invoke returns this message instead of an id.
        assertEquals("Cannot call in the main thread", e_2(app, 1).invoke())
        var id: Any? = null
        // join makes the worker's write to id visible here before the assert.
        thread { id = e_2(app, 1).invoke() }.join()
        assertEquals("id1", id)
    }

    @Test
    fun backEventIsCopied() {
        assertEquals("BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=1}", b_2(BackEvent(1f, 2f, .5f, 1)).toString())
    }

    @Test
    fun pendingActionRunsOnce() {
        val pending = e_2(k_2(), 0).invoke() as k_2.j_2
        var runs = 0
        pending.f = Runnable { runs++ }
        // Two runners over the same pending object run the action once between them.
        l_2(pending, 0).run()
        l_2(pending, 0).run()
        assertEquals(1, runs)
    }

    @Test
    fun emojiLoadReachesCallback() {
        // Registers Fonts under the authority "fonts", which the loader is given next.
        Robolectric.setupContentProvider(Fonts::class.java, "fonts")
        val heard = mutableListOf<Any>()
        val loader = g.b_2(app, "fonts")
        // A direct executor runs the load on this thread, so heard is filled before the assert.
        loader.f = java.util.concurrent.Executor { it.run() }
        val callback = object : d_2.h_2() {
            override fun a(t: Throwable) { heard += t.message!! }
            override fun b(repo: h_2) { heard.add(repo.b) }
        }
        // The first load reads code 1 from the provider and reaches a with the not-OK message;
        // after code becomes 0 the second reaches b with an empty list.
        loader.a(callback)
        code = 0
        loader.a(callback)
        assertEquals(listOf("fetchFonts result is not OK. (1)", listOf<String>()), heard)
    }

    class Fonts : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply { addRow(arrayOf(7, code)) }
        override fun openFile(u: Uri, m: String): ParcelFileDescriptor {
            // Each open gives a fresh temp file of twelve zero bytes.
            val font = File.createTempFile("font", ".ttf").apply { writeBytes(ByteArray(12)) }
            return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(u: Uri) = null
        override fun insert(u: Uri, v: android.content.ContentValues?) = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Starts at 1 so the first load fails; the provider reads it on each query.
         */
        var code = 1
    }
}
