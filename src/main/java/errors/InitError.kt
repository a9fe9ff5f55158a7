package errors

import ads.Ad

/** The result of initialising the mediation: an error message, or null, and the manager. */
class InitError(val error: String?, val manager: Ad)
