// Stand-in for the Google Mobile Ads SDK: the adaptive banner size the mediation reads by reflection.
package com.google.android.gms.ads

import android.content.Context

/** A banner size in dp. */
class AdSize(private val width: Int, private val height: Int) {
    fun getWidth() = width
    fun getHeight() = height

    companion object {
        /** The anchored adaptive banner of a width: 50 dp high up to 400 dp wide, then 90. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width <= 400) 50 else 90)
    }
}
