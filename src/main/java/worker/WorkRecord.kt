package worker

/**
 * The scheduler's entry for one running piece of work.
 */
class WorkRecord(val workSpec: WorkSpec)
