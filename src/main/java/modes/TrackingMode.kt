package modes

/** The exchange renderer's tracking modes, one number each. */
object TrackingMode {
    /** Whether a tracking mode is the given one. */
    fun matches(mode: Int, other: Int) = mode == other
}
