/*
 * Applies a padding rectangle to a PaddedNinePatchDrawable and rebuilds its NinePatch from each
 * bitmap delivered to this target. draw first copies the four insets onto the drawable. It then
 * derives stretch bounds from the bitmap size and those insets and packs them into an 84-byte
 * native-order chunk. Finally it hands the resulting NinePatch back to the drawable, or null when
 * no bitmap is present.
 */
package app.ninepatch

import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.Rect
import bitmaps.BitmapHolder
import drawables.PaddedNinePatchDrawable
import hosts.TargetHost
import styles.ImageStyle
import targets.BitmapTarget
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NinePatchBorderDrawable(
    host: TargetHost,
    private val drawable: PaddedNinePatchDrawable,
    private val padding: ImageStyle.Padding
) : BitmapTarget(host) {

    override fun draw(bitmapHolder: BitmapHolder) {
        val rect: Rect = padding.rect
        val bottom = rect.bottom
        drawable.bottom = bottom
        drawable.invalidateSelf()
        drawable.left = rect.left
        drawable.invalidateSelf()
        drawable.right = rect.right
        drawable.invalidateSelf()
        drawable.top = rect.top
        drawable.invalidateSelf()

        val bitmap: Bitmap? = bitmapHolder.bitmap
        val patch: NinePatch?
        if (bitmap != null) {
            val width = bitmap.width
            val height = bitmap.height
            // The insets are read back from the drawable rather than from rect, so the chunk uses
            // whatever values the drawable holds after assignment.
            val bottomPad = drawable.bottom
            val leftPad = drawable.left
            val rightPad = drawable.right
            val topPad = drawable.top
            // Right and bottom are measured from the far edges: a 100 px wide bitmap with right
            // inset 10 gives 90 as the end of the horizontal span.
            val bottomRemainder = height - bottomPad
            val rightRemainder = width - rightPad
            // Builds a nine-patch chunk whose stretch region lies inside the given insets.
            val buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
            // The 84 bytes are 4 single bytes, 7 zero ints, the 4 bound ints and 9 ints of 1 (4 +
            // 28 + 16 + 36); any extra field needs a larger buffer or put overflows.
            buffer.put(1.toByte())
            buffer.put(2.toByte())
            buffer.put(2.toByte())
            buffer.put(9.toByte())
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(0)
            buffer.putInt(leftPad)
            buffer.putInt(rightRemainder)
            buffer.putInt(topPad)
            buffer.putInt(bottomRemainder)
            for (i in 0 until 9) {
                buffer.putInt(1)
            }
            val bs = buffer.array()
            patch = NinePatch(bitmap, bs)
        } else {
            // Without a bitmap the drawable's patch is set to null, so it does not keep the
            // previous bitmap's patch.
            patch = null
        }
        drawable.patch = patch
        drawable.invalidateSelf()
    }
}
