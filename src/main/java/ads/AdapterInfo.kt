package ads

import com.velvovik.internal.mediation.AdManager

/** The SDK's record of an initialised app id. */
class AdapterInfo(val manager: AdManager)
