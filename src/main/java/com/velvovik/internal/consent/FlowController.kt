package com.velvovik.internal.consent

import android.util.Log
import app.adapter.TaskRunnable
import com.velvovik.internal.services.ServiceRegistry

/**
 * The consent flows' controller: the flow that runs ([current]) on its platform (1 the simple
 * dialog), the result of the last flow ([d]), whether a flow runs ([f]), and the end of a flow,
 * told with its result ([h]). A flow ends through [finish]: TaskRunnable kind 1 stores its result
 * in the privacy settings and here.
 */
class FlowController {
    var current: ConsentFlow? = null

    var platform = 0

    @JvmField
    var d = 0

    @JvmField
    var f = false

    fun finish(result: Int) {
        current = null
        TaskRunnable(result, this).run()
    }

    fun h(result: Int) {
        if (ServiceRegistry.isDebug()) {
            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Finished with result $result")
        }
    }
}

typealias m_2 = FlowController
