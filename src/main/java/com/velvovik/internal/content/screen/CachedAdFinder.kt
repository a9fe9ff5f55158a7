package com.velvovik.internal.content.screen

import com.velvovik.internal.content.AbstractAdContent
import com.velvovik.internal.content.AdLoader
import com.velvovik.mediation.core.ShowableAd
import java.util.concurrent.Callable

/** Finds a ready ad of the same format among other managers' contents. */
class CachedAdFinder(private val content: AdLoader) : Callable<ShowableAd?> {
    override fun call(): ShowableAd? = (content as? AbstractAdContent)?.currentAd as? ShowableAd
}
