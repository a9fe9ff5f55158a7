package motion

import androidx.compose.ui.graphics.colorspace.TransferParameters
import kotlin.math.pow

/** A colour space's transfer curve, as the graphics library's parameters give it. */
typealias Curve = TransferParameters

/** Maps one value of a colour channel. */
fun interface ValueMapper {
    fun map(n: Double): Double
}

object Curves {
    /** The curve's value at x: (a·x + b)^gamma + e from d on, else c·x + f. */
    fun evaluate(curve: Curve, x: Double): Double =
        if (x >= curve.d) (curve.a * x + curve.b).pow(curve.gamma) + curve.e else curve.c * x + curve.f
}
