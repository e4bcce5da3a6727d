/*
 * One process-wide scope for the branches: every block shares a SupervisorJob and the IO
 * dispatcher. Nothing cancels the scope, so a block runs until it ends unless its returned Job is
 * cancelled.
 */
package coroutine

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the method-call branches off the main thread. A block that throws only ends itself: the
 * error is logged, its call gets no reply, and the other blocks and the app carry on.
 */
object CoroutineLauncher {
    /**
     * Without the SupervisorJob the first failing block would cancel the scope, and later launches
     * would never run.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, e -> Log.e("CoroutineLauncher", "block failed", e) }
    )

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
