/*
 * A one-argument function picked by name: 0 returns Unit; any other value treats the argument as a
 * Context and returns an autoloading BannerView.
 */
package app.ui.screens

import sdkcore.BannerView
import android.content.Context

class ContextFunction(val name: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (this.name) {
            0 -> {
                return Unit
            }

            else -> {

                val context = p1 as Context
                val bannerView = BannerView(context)
                bannerView.setAutoloadEnabled(true)
                return bannerView
            }
        }
    }
}
