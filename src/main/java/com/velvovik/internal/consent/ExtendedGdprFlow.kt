package com.velvovik.internal.consent

import android.app.Activity
import android.content.Context

/**
 * The flow createFlow makes, on the activity it is given. It asks through an extended consent
 * platform where the app has one; this app has none, so its steps hand over to the simple flow.
 */
class ExtendedGdprFlow(context: Context) : ConsentFlow() {
    init {
        activity = context as? Activity
    }

    override fun prepare() = switchToSimple()

    override fun show() = switchToSimple()
}
