package adtypes

/** The ad formats, in the SDK's order. */
enum class AdKind {
    Banner, Interstitial, Rewarded, Native, AppOpen;

    val index get() = ordinal
}

/** Options of a manager under construction. */
class ManagerOptions
