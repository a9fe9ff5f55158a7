package com.velvovik.mediation

import android.app.Activity
import android.app.Application
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import java.util.concurrent.Callable

/** Anything that logs under a tag. */
interface LogTagProvider {
    val logTag: String
}

fun LogTagProvider.getLogTag() = logTag

fun MediationAdapter.getVerifyError() = verifyError

/** What a request tells the one that started it: loading, loaded, failed. */
interface AdLifecycle : LogTagProvider {
    fun onAdLoaded(request: AdLoadRequest, ad: AdCore) {}
    fun onAdFailed(request: AdLoadRequest, error: errors.AdError) {}
    fun onAdLoading(request: AdLoadRequest, ad: AdContent?) {}
    fun onAdContentLoading(request: AdLoadRequest, ad: AdCore) {}
}

/** A network's settings as an ad or adapter reads them: its source, name and unit identifier. */
interface AgentSettings {
    val sourceId: Int
    val networkName: String
    val sourceLabel: String
    val identifier: String
}

fun AgentSettings.getSourceId() = sourceId
fun AgentSettings.getNetworkName() = networkName
fun AgentSettings.getIdentifier() = identifier

typealias AdapterSettings = AgentSettings

/** A unit's parsed settings. */
class SettingsBundle {
    var values: Map<String, Any?> = emptyMap()
}

/** The user's privacy choices: consent, sale of data and child-directed treatment. */
interface PrivacySettings : PrivacyState {
    val coppa: Boolean?
    val doNotSell: Boolean?
    fun getConsent(purpose: Int): Boolean?
}

/** The privacy state an adapter is told of. */
interface PrivacyState

/** The app and its current activity, as ads need them. */
interface ContextService {
    fun getContext(): Application
    fun getActivityOrNull(): Activity?
    fun getActivity(): Activity? = getActivityOrNull()
    fun requireActivity(): Activity = getActivityOrNull() ?: throw android.content.ActivityNotFoundException()
}

/** The app's context, as the ads read it. */
val ContextService.context: Application get() = getContext()
val ContextService.activity: Activity get() = requireActivity()

/** A view ad that keeps its impression open until the next ad replaces it. */
interface TrackedAd : AdCore {
    var impressionActive: Boolean
    fun onImpressionComplete()
}

/** An app-open ad an adapter prepares. */
interface AppOpenMediationAd : AdCore

/** Runs prepareTarget of an ad, on whichever thread calls it. */
class PrepareTargetCall(private val ad: MediationAd, private val target: Any) : Callable<Unit> {
    override fun call() = ad.prepareTarget(target)
}

/** An ad could not be loaded: a required value is missing. */
class AdLoadException(message: String, val code: Int = 0) : Exception(message)

/** An ad agent of a network as it reports a loaded ad: its network, price, unit and creative. */
interface MediationAgent {
    val networkInfo: AgentSettings
    val cpm: Double
    val precision: Int
    val placementId: String
    val creativeId: String?
    fun onAdLoaded()
}
