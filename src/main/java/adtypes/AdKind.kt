package adtypes

/** The ad formats, in the SDK's order. */
enum class AdKind {
    Banner, Interstitial, Rewarded, AppOpen, Native;

    val index get() = ordinal
}

/** Options of a manager under construction. */
class ManagerOptions
