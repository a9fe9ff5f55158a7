/*
 * Creates threads named CASHandler-1, CASHandler-2 and so on from a shared counter, each
 * non-daemon and at minimum priority. They go in the security manager's thread group when one is
 * installed, or else in the creating thread's group.
 */
package com.velvovik.internal.threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class HandlerThreadFactory : ThreadFactory {

    private val group: ThreadGroup = System.getSecurityManager()
        ?.threadGroup
        ?: Thread.currentThread().threadGroup

    private val threadCounter = AtomicInteger(0)

    final override fun newThread(r: Runnable): Thread {
        val name = "CASHandler-" + this.threadCounter.incrementAndGet()
        val thread = Thread(group, r, name, 0L)
        if (thread.isDaemon) thread.isDaemon = false
        if (thread.priority != Thread.MIN_PRIORITY) thread.priority = Thread.MIN_PRIORITY
        return thread
    }
}
