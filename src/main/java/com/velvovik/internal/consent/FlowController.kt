package com.velvovik.internal.consent

import android.util.Log
import app.adapter.TaskRunnable
import com.velvovik.internal.services.ServiceRegistry

/**
 * The consent flows' controller: the flow that runs ([current]) on its platform (1 the simple
 * dialog), the result of the last flow ([lastResult]), whether a flow runs ([isRunning]), and the end of
 * a flow, told with its result ([onFinished]). A flow ends through [finish]: TaskRunnable kind 1 stores its result
 * in the privacy settings and here.
 */
class FlowController {
    var current: ConsentFlow? = null

    var platform = 0

    @JvmField
    var lastResult = 0

    @JvmField
    var isRunning = false

    fun finish(result: Int) {
        current = null
        TaskRunnable(result, this).run()
    }

    fun onFinished(result: Int) {
        if (ServiceRegistry.isDebug()) {
            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Finished with result $result")
        }
    }
}
