package com.velvovik.sdk

/**
 * The SDK's ad formats. index is the slot of the format's load queue and loader list, type the ad
 * type that adapters see, flag its bit in the manager's format mask, key the prefix of its
 * settings.
 */
enum class AdFormat(
    @JvmField val index: Int,
    @JvmField val type: Int,
    @JvmField val flag: Int,
    @JvmField val key: String,
    @JvmField val label: String
) {
    BANNER(0, 0, 1, "banner", "Banner"),
    INTERSTITIAL(1, 1, 2, "inter", "Interstitial"),
    REWARDED(2, 2, 4, "reward", "Rewarded"),
    APP_OPEN(3, 3, 64, "appopen", "AppOpen"),
    NATIVE(4, 4, 8, "native", "Native"),
    MEDIUM_RECTANGLE(5, 5, 1, "banner", "MREC"),
    INLINE_BANNER(6, 6, 1, "banner", "Inline");

    val id: Int get() = index
    val tag: String get() = label
    val adSizeType: Int get() = type
    val biddingFlags: Int get() = flag
    val isBanner: Boolean get() = flag == 1

    fun isAdView() = isBanner

    /** Whether the format shows full screen. */
    fun isFullscreen() = this == INTERSTITIAL || this == REWARDED || this == APP_OPEN
}
