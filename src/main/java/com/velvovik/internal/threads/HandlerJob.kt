/*
 * Holds a Runnable only through a weak reference, plus the JobHandler it was sent to, so the job
 * can run once or be cancelled. Run and cancel both clear the handler, so isActive turns false and
 * JobHandler.execute stops sending it again.
 */
package com.velvovik.internal.threads

import com.velvovik.sdk.base.Cancelable
import java.lang.ref.WeakReference
import refs.WeakHolder

class HandlerJob(work: Runnable, handler: JobHandler?) : Cancelable {

    @JvmField
    val holder = WeakHolder<Any?>(WeakReference(work), 4)

    @JvmField
    var handler: JobHandler? = handler

    override fun setHandler(handler: JobHandler?) {
        this.handler = handler
    }

    override fun isActive() =
        ((holder.value as WeakReference<*>?)?.get() as Runnable?) != null && handler != null

    override fun run() {
        (holder.value as WeakReference<*>?)?.get()?.let {
            (it as Runnable).run()
        }
        holder.value = null
        handler = null
    }

    override fun cancel() {
        val work = (holder.value as WeakReference<*>?)?.get() as Runnable?
        if (work != null) {
            handler?.removeCallbacks(work)
            holder.value = null
        }
        handler = null
    }

}
