package ads

import com.velvovik.internal.mediation.MainAdAdapter

/** The SDK's settings that the app may change; one instance. */
class AdsSettings {
    /** A rewarded ad that fails to load is replaced by an interstitial. */
    var extraFillRewarded = true

    companion object {
        @JvmField
        val instance = AdsSettings()
    }
}

/** Told when the settings of a main adapter arrive. */
interface RemoteConfigListener {
    fun applyRemoteSettings(adapter: MainAdAdapter)
}

/** The kinds of ad an ad reports itself as. */
enum class AdType { None, Banner, Interstitial, Rewarded, AppOpen, Native }
