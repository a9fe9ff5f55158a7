package ad.dispatch

import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.mediation.core.MediationUnit

// Members the runners of this package call by their accessor names.

/** The main adapter is its own init config. */
internal fun MainAdAdapter.getConfig() = initConfig

internal fun MediationUnit.getLogTag() = logTag

internal fun AdapterInitializer.getLogTag() = logTag
