/*
 * Checks how a TaskRunnable ends. records holds a newer WorkRecord for "w", so the run for the old
 * record must leave it, while the run for the newer one, whose future failed, removes it. Each run
 * is expected to tell every listener the id and a reschedule flag: false after a future giving
 * false, true after a failed one.
 */
package work

import com.google.common.util.concurrent.Futures
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import worker.WorkRecord
import worker.WorkScheduler
import worker.WorkSpec

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @Test
    fun workerCompletionRemovesOnlyItsOwnRecordAndTellsListeners() {
        val scheduler = WorkScheduler()
        val heard = mutableListOf<String>()
        scheduler.listeners.add { id, reschedule -> heard += "${id.workSpecId}:$reschedule" }
        val old = WorkRecord(WorkSpec("w"))
        val newer = WorkRecord(WorkSpec("w", 1))
        scheduler.records["w"] = newer
        TaskRunnable(scheduler, Futures.immediateFuture(false), old, 2).run()
        assertSame(newer, scheduler.findRecord("w"))
        TaskRunnable(scheduler, Futures.immediateFailedFuture<Boolean>(IOException()), newer, 2).run()
        assertNull(scheduler.findRecord("w"))
        assertEquals(listOf("w:false", "w:true"), heard)
    }
}
