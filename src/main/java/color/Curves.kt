package color

import androidx.compose.ui.graphics.colorspace.TransferParameters
import kotlin.math.pow

/** Maps one value of a colour channel: a colour space's transfer function, as Compose's colour spaces take one. */
fun interface ValueMapper {
    fun map(n: Double): Double
}

object Curves {
    /** A colour space's transfer curve at x: (a·x + b)^gamma + e from d on, else c·x + f. */
    fun evaluate(curve: TransferParameters, x: Double): Double =
        if (x >= curve.d) (curve.a * x + curve.b).pow(curve.gamma) + curve.e else curve.c * x + curve.f
}
