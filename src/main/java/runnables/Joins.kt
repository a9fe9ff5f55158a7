package runnables

/** The SDK's posted actions by kind, as files of this package import them. */
typealias IndexedRunnable = ad.dispatch.CallbackRunner
