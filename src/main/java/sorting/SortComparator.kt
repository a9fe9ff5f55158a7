package sorting

import com.velvovik.internal.content.AdRequestBase

/** Orders waterfall requests by price: mode 1 from the highest. */
class SortComparator(private val mode: Int) : Comparator<AdRequestBase> {
    override fun compare(a: AdRequestBase, b: AdRequestBase) =
        if (mode == 1) b.costPerMille.compareTo(a.costPerMille) else a.costPerMille.compareTo(b.costPerMille)
}
