/*
 * Runs one of three jobs picked by kind, casting first, second and third to that job's types. Kind
 * 0 loads an emoji font result, hands it the executor and the listener, and on any failure reports
 * to the listener and shuts the executor down. Any other kind waits for a worker future. It then
 * drops the worker's record under the scheduler lock, logs the outcome and tells every listener
 * whether to reschedule.
 */
package work

import android.view.View
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.a_2
import androidx.emoji2.text.d_2
import androidx.emoji2.text.e_2
import androidx.emoji2.text.g
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.a0_2
import androidx.fragment.app.c0_2
import androidx.work.l_2
import collection.NameViewMap
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import worker.WorkIds
import worker.WorkRecord
import worker.WorkScheduler

public class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { // emoji compat init
                val source = first as EmojiCompatInitializer.c_2
                val listener = second as d_2.h_2
                val executor = third as ThreadPoolExecutor
                try {
                    val result = a_2.a(source.a)
                    // A null result becomes an exception, so the single catch below handles it
                    // like any other failure.
                    if (result == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val cache = result.a
                    val store = (cache as g.b_2)
                    // Setting f while holding store.d's monitor makes the executor visible to
                    // other threads that lock on store.d.
                    synchronized(store.d) { store.f = executor }
                    cache.a(e_2(listener, executor))
                } catch (t: Throwable) {
                    listener.a(t)
                    // After the failure is reported, the executor is shut down so it accepts no
                    // further tasks.
                    executor.shutdown()
                }
                return
            }
            1 -> { // shared element transition checks
                val incoming = first as SpecialEffectsController.Operation
                val outgoing = second as SpecialEffectsController.Operation
                val fx = third as DefaultSpecialEffectsController.TransitionEffect
                val inFrag: Fragment = incoming.c
                val outFrag: Fragment = outgoing.c
                val shared: NameViewMap<String, View> = fx.n
                val impl: c0_2 = a0_2.a
                return
            }
            else -> { // worker completion
                val scheduler = first as WorkScheduler
                val worker = second as ListenableFuture<*>
                val record = third as WorkRecord
                val logTag = WorkScheduler.TAG
                var reschedule = false
                try {
                    // get() blocks until the worker finishes. An interrupt or a failed worker both
                    // count as reschedule = true.
                    reschedule = worker.get() as Boolean
                } catch (e: InterruptedException) {
                    reschedule = true
                } catch (e: ExecutionException) {
                    reschedule = true
                }
                synchronized(scheduler.lock) {
                    val id = WorkIds.workIdOf(record.workSpec)
                    val workName = id.workSpecId
                    // The identity check removes the entry only if it is still this exact record,
                    // so a newer record stored under the same name is kept.
                    if (scheduler.findRecord(workName) === record) {
                        scheduler.removeRecord(workName)
                    }
                    l_2.d().a(logTag, "${WorkScheduler::class.java.simpleName} $workName executed; reschedule = $reschedule")
                    // Listeners are called while scheduler.lock is held, in list order, and each
                    // receives the same id and reschedule flag.
                    for (listener in scheduler.listeners) {
                        listener.onExecuted(id, reschedule)
                    }
                }
                return
            }
        }
    }
}
