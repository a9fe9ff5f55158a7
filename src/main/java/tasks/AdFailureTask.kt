package tasks

import com.velvovik.sdk.nativead.NativeAdListenerBase
import errors.AdError

/** Tells a native ad's listener of its failure. */
class AdFailureTask(private val listener: NativeAdListenerBase, private val error: AdError) : Runnable {
    override fun run() = listener.onAdFailed(error)
}
