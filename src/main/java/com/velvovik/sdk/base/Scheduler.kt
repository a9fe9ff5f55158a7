package com.velvovik.sdk.base

import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.threads.HandlerThreadFactory
import com.velvovik.internal.threads.JobHandler
import java.util.concurrent.Executors

/**
 * The SDK's scheduler: a JobHandler on the main looper, one on a background thread, and a pool for
 * work that may block. Each group of names is one of the three.
 */
object Scheduler {
    @JvmField
    val main = JobHandler(Looper.getMainLooper())

    /** Where the ads' callbacks to the app and their views' release run: the main thread. */
    val background get() = main

    private val worker: JobHandler by lazy {
        JobHandler(HandlerThread("CASHandler").apply { start() }.looper)
    }

    private val pool by lazy { Executors.newCachedThreadPool(HandlerThreadFactory()) }

    val mainHandler get() = main
    val handler get() = main
    val uiHandler get() = main
    val mainQueue get() = main
    val eventHandler get() = main
    val dispatcher get() = worker

    fun schedule(delay: Int, action: Runnable): Cancelable? = main.schedule(delay, action)

    fun runDelayed(delay: Int, action: Runnable) = schedule(delay, action)

    fun postOnMainThread(delay: Int, action: Runnable) = schedule(delay, action)

    fun postDelayed(delay: Int, action: Runnable) = schedule(delay, action)

    fun forBackground(action: Runnable) {
        worker.schedule(0, action)
    }

    /** Runs the work on the background thread. */
    fun post(action: Runnable) = forBackground(action)

    fun runAsync(action: Runnable) {
        pool.execute(action)
    }

    fun isMainThread() = app.ads.MainThreadUtils.isMainThread()

    fun isUiThread() = isMainThread()

    val isOnMainThread get() = isMainThread()
}

/** Work that a JobHandler runs, repeats while active and can cancel. */
interface Cancelable : Runnable {
    fun setHandler(handler: JobHandler?)
    fun isActive(): Boolean = isRefreshing
    val isRefreshing: Boolean get() = isActive()
    fun cancel(): Unit = pause()
    fun pause(): Unit = cancel()
}
