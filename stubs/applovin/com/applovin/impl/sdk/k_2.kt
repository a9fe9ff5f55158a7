// Stand-in for the AppLovin SDK (com.applovin.*): internal holder of the app package name the SDK reports.
@file:Suppress("ClassName")

package com.applovin.impl.sdk

/** Static field `j`: the app package name the SDK reports (null: the context's own). Callers set it by reflection; stored only. */
class k_2 {
    companion object {
        @JvmField
        var j: String? = null
    }
}
