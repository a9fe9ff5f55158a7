package com.velvovik.internal.consent

import android.util.Log
import com.velvovik.internal.services.ServiceRegistry

/**
 * The consent flows' controller: the result of the last flow ([d]), whether a flow runs ([f]),
 * and the end of a flow, told with its result ([h]). TaskRunnable kind 1 stores a result here.
 */
class FlowController {
    @JvmField
    var d = 0

    @JvmField
    var f = false

    fun h(result: Int) {
        if (ServiceRegistry.isDebug()) {
            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Finished with result $result")
        }
    }
}

typealias m_2 = FlowController
