package adapi

/** The kinds of full-screen content whose load the app's event listeners hear of. */
enum class FormatKind { Interstitial, Rewarded }

/** Told that the full-screen ad it showed is on screen, and of the reward a rewarded ad earned. */
interface AdShowTarget {
    fun onAdShown() {}
    fun onUserEarnedReward() {}
}

/** Told of the impression of the full-screen ad it showed. */
interface AdImpressionTarget {
    fun onImpression()
}

/** An app listener of full-screen loads. */
interface AdEventListener {
    fun onAdLoaded()
    fun onFailedAd()
}
