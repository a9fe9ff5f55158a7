package app.color

/** A colour space's transfer curve: maps one channel value. */
fun interface TransferFunction {
    fun applyCurve(d: Double): Double
}

/** An RGB colour space: its channel range and the inverse of its transfer curve. */
class RgbColorSpace(@JvmField val min: Double, @JvmField val max: Double, @JvmField val inverseTransfer: TransferFunction)

/** The parameters of a two-piece transfer curve: the power (a), scale (b), offset (c), linear slope (d), threshold (e) and the offsets f and g. */
class TransferParams(
    @JvmField val a: Double,
    @JvmField val b: Double,
    @JvmField val c: Double,
    @JvmField val d: Double,
    @JvmField val e: Double,
    @JvmField val f: Double,
    @JvmField val g: Double,
)
