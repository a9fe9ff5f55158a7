// Stand-in for the AppLovin SDK (com.applovin.*): internal holder of the app package name the SDK reports, and the SDK's core.
@file:Suppress("ClassName")

package com.applovin.impl.sdk

/**
 * Static field `j`: the app package name the SDK reports (null: the context's own). Callers set it by reflection; stored only.
 * An instance is the core of one SDK: h0() its settings' values, T() its ad tracker.
 */
class k_2 {
    private val settingValues = SettingValues()
    private val tracker = AdTracker()

    fun h0() = settingValues
    fun T() = tracker

    companion object {
        @JvmField
        var j: String? = null
    }
}
