package listeners

import errors.InitError

/** Told once the mediation of an app id is initialised. */
fun interface InitListener {
    fun onInitialized(result: InitError)
}
