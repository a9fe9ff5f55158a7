package units

import android.content.Context

/** Sizes of the screen in the exchange renderer's units. */
object DisplayUnits {
    /** A length in pixels as density-independent pixels. */
    fun pxToDp(px: Int, context: Context): Float = px / context.resources.displayMetrics.density
}
