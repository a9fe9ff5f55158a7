package cas

import ads.Ad

/** The SDK's global settings: the manager last built. */
object LogSettings {
    var manager: Ad? = null
}
