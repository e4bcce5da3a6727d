/*
 * The id comes from a WorkSpec's id and generation; as a data class, two ids are equal only when
 * both match.
 */
package worker

object WorkIds {
    /**
     * The id listeners know a piece of work by: its spec id with its generation.
     */
    data class WorkId(val workSpecId: String, val generation: Int)

    fun workIdOf(workSpec: WorkSpec): WorkId {
        return WorkId(workSpec.id, workSpec.generation)
    }
}
