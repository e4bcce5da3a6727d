package worker

/**
 * A unit of work: its id and its generation, raised each time the spec is updated.
 */
data class WorkSpec(val id: String, val generation: Int = 0)
