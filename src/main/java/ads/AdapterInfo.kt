package ads

import com.velvovik.internal.mediation.MainAdAdapter

/** The SDK's record of an initialised app id: its main adapter. */
typealias AdapterInfo = MainAdAdapter
