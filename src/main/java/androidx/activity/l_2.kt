/*
 * Runs one of several unrelated deferred actions as a Runnable, picked by kind when the object is
 * built. Each branch casts target to the type it needs, so a target of the wrong type throws
 * ClassCastException only when run is called. Kind 3 has no branch of its own and ends in the
 * final branch.
 */
package androidx.activity

import android.os.RemoteException
import android.os.Trace
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.g
import androidx.fragment.app.Fragment
import androidx.room.j_2
import io.flutter.embedding.engine.renderer.FlutterRenderer
import kotlinx.coroutines.Job
import metadata.MetadataListReader
import tasks.TaskHost
import typeface.FontFiles
import typeface.TypefaceFactory

/**
 * kind selects the action, and target must be the type that branch casts it to.
 */
class l_2(
    private val target: Any,
    private val kind: Int
) : Runnable {
    private fun reportNullError(): Nothing {
        h_2.p(target)
        throw NullPointerException()
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Runs the pending callback f at most once, then clears it so a second run does
                // nothing.
                val pending = target as k_2.j_2
                pending.f?.run()
                pending.f = null
            }
            1 -> {
                (target as Toolbar).k()
            }
            2 -> {
                // The font-loading branch takes loader.d as its lock and h as the callback; if h
                // is already null under that lock, nothing is loaded.
                val loader = target as g.b_2
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val fetched = loader.d()
                    val result = fetched.resultCode
                    if (result == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any non-zero result code ends in the catch block below, which reports the
                    // failure through h.a.
                    if (result != 0) throw RuntimeException("fetchFonts result is not OK. ($result)")
                    var meta: androidx.emoji2.text.h_2? = null
                    try {
                        // The two trace sections nest, and the finally blocks close them in
                        // reverse order, even on failure.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val tfBuild = TypefaceFactory.instance.createFromFonts(loader.a, arrayOf(fetched), 0)
                        val buf = FontFiles.mmap(loader.a, fetched.source)
                        // A missing typeface or a mapping that fails counts as a failure and
                        // reaches h.a.
                        if (buf == null || tfBuild == null) throw RuntimeException("Unable to open file.")
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            meta = androidx.emoji2.text.h_2(tfBuild, MetadataListReader.read(buf))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Delivers the metadata under the lock, and only if h is still set; loader.b
                    // runs afterwards on both the success path and the failure path.
                    synchronized(loader.d) {
                        loader.h?.b(meta!!)
                    }
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(t)
                    }
                    loader.b()
                }
            }
            // Passes fragment.h to S.i.b, then clears h so it is not passed twice.
            4 -> {
                val fragment = target as Fragment
                fragment.S.i.b(fragment.h)
                fragment.h = null
            }
            5 -> {
                // Always throws after passing target to h_2.p.
                reportNullError()
            }
            6 -> {
                // When f is set, stores the result of f.f in d and then calls b.a with e; a
                // RemoteException is only logged, so failing to register does not stop the caller.
                val j = target as j_2
                try {
                    val trk = j.f
                    if (trk != null) {
                        j.d = trk.f(j.g_2, j.a)
                        j.b.a(j.e)
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            // Cancels the job without a cause.
            7 -> {
                (target as Job).cancel(null)
            }
            8 -> {
                (target as TaskHost.PendingTask).execute()
            }
            else -> {
                // nothing to run for this target
                target as FlutterRenderer.d_2
            }
        }
    }
}
