package adrequest

/** The request types, as files of this package import them. */
typealias AdRequest2 = com.velvovik.mediation.core.AdRequest2

/** What a holder is made for: its parent and the kind of asset. */
class AdRequestParams(val parent: android.view.ViewGroup, val type: Int)
