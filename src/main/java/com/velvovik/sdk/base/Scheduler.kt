package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper

/** The SDK's scheduler: work for the main thread. */
object Scheduler {
    val mainHandler = Handler(Looper.getMainLooper())
}
