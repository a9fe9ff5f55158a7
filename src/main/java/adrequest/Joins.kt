package adrequest

/** What a holder is made for: its parent and the kind of asset. */
class AdRequestParams(val parent: android.view.ViewGroup, val type: Int)
