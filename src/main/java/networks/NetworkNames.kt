package networks

import com.velvovik.internal.mediation.MediationManager

/** The name of a network by its source id. */
object NetworkNames {
    fun nameOf(id: Int) = MediationManager.fromSource(id).name
    fun getName(id: Int) = nameOf(id)
    fun toString(id: Int) = nameOf(id)
}

fun mediationName(id: Int) = NetworkNames.nameOf(id)
