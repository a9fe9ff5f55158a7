/*
 * Pairs a map-backed ContentBase with a display label and its MediationManager; unit returns that
 * same manager.
 */
package com.velvovik.internal.content

import com.velvovik.internal.mediation.MediationManager
import java.util.HashMap

internal class MediationUnitContent(
    map: HashMap<String, Any?>?,
    @JvmField val unitLabel: String,
    @JvmField val source: MediationManager,
) : ContentBase(map) {

    val unit get() = source

    override fun getDisplayLabel(): String {
        return unitLabel
    }
}
