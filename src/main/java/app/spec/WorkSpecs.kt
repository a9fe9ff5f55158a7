package app.spec

/** A piece of work: its id and its generation. */
class WorkSpec(@JvmField val id: String, @JvmField val generation: Int)

/** The id of one generation of a piece of work. */
data class WorkGenerationalId(val workSpecId: String, val generation: Int)

object WorkSpecs {
    fun idOf(spec: WorkSpec) = WorkGenerationalId(spec.id, spec.generation)
}
