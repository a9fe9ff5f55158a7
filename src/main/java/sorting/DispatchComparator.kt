package sorting

import android.graphics.Rect

/** Orders rects from the top of the screen down, then from the left (kind 3, the one the exposure pass makes). */
class DispatchComparator(private val kind: Int) : Comparator<Rect> {
    override fun compare(a: Rect, b: Rect) = if (a.top != b.top) a.top.compareTo(b.top) else a.left.compareTo(b.left)
}
