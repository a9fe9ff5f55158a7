/*
 * Top-level forwarders that pass LevelPlay impression data, ad info and errors straight to
 * MediationHelper and add no logic of their own.
 */
package levelplay

import app.ads.MediationHelper
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.velvovik.mediation.core.AdCore

/** The LevelPlay helpers of MediationHelper, under the names the ironSource ads call. */
fun applyImpressionData(ad: AdCore, data: ImpressionData?, auctionId: String?) =
    MediationHelper.applyImpressionData(ad, data, auctionId)

fun applyLevelPlayInfo(ad: AdCore, info: LevelPlayAdInfo) = MediationHelper.applyLevelPlayAdInfo(ad, info)

/**
 * Returns the error MediationHelper maps the LevelPlay error to.
 */
fun mapLevelPlayError(error: LevelPlayAdError) = MediationHelper.levelPlayErrorToAdError(error)
