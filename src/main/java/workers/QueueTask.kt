package workers

/** The SDK's posted actions by kind (13 replays a full-screen ad's queued events), as files of this package import them. */
typealias QueueTask = ad.dispatch.CallbackRunner
