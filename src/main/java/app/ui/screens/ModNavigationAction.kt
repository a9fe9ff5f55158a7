package app.ui.screens

class ModNavigationAction(
    private val routeId: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (routeId) {
            // Route 0 fills the options for popping up to the download route. The check throws
            // before any option is changed.
            0 -> {
                val options = arg as i2.w_2
                if (D7.w_2.o0("ModDownloadPjcbclf")) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                options.e = "ModDownloadPjcbclf"
                options.d = -1
                options.f = false
                val popUpTo = i2.B_2()
                popUpTo.a = true
                options.f = true
                options.g = popUpTo.b
                Unit
            }
            // Route 1 only casts the argument and returns it.
            1 -> arg as a3.f_2.a_2
            else -> {
                val scope = arg as v.n_2
                v.C_2.a(w.h_2.b(700, null, 6))
            }
        }
    }
}
