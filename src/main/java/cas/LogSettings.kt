package cas

import ads.Ad
import com.velvovik.internal.mediation.AdManager

/**
 * The SDK's global settings: the manager last built (the active one), the log level and the
 * default banner refresh interval.
 */
object LogSettings {
    var manager: Ad? = null
    val activeManager get() = manager as? AdManager
    var logLevel = 0
    val ctrlInitSettings = this
    var refreshAdSec = 30
}
