/*
 * Shared state for running work. listeners is a CopyOnWriteArrayList, so it can change while being
 * walked, each walk seeing a snapshot. records is a plain HashMap and findRecord and removeRecord
 * take no lock, so callers on several threads must hold lock around them.
 */
package worker

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the record of each running piece of work by its spec id and tells the listeners when one
 * has executed.
 */
class WorkScheduler {
    fun interface ExecutionListener {
        fun onExecuted(id: WorkIds.WorkId, reschedule: Boolean)
    }

    val lock = Any()
    val listeners = CopyOnWriteArrayList<ExecutionListener>()
    /** The record of each running piece of work, by its spec id. */
    val records = HashMap<String, WorkRecord>()

    fun findRecord(workSpecId: String): WorkRecord? {
        return records[workSpecId]
    }

    fun removeRecord(workSpecId: String): WorkRecord? {
        return records.remove(workSpecId)
    }

    companion object {
        const val TAG = "WorkScheduler"
    }
}
