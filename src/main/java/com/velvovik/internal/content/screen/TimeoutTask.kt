package com.velvovik.internal.content.screen

import errors.AdError
import java.lang.ref.WeakReference

/** A full-screen ad that gave no impression in time after its show is failed (reason 1 to 3). */
internal class TimeoutTask(private val reason: Int, private val ref: WeakReference<ScreenAd>) : Runnable {
    override fun run() {
        val screenAd = ref.get() ?: return
        ScreenAd.pendingTask = null
        val ad = screenAd.currentAd ?: return
        screenAd.failAd(ad, AdError(8, "Impression timeout #$reason"))
    }
}
