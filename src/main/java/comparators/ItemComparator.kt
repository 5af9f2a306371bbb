package comparators

import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter

/** Orders filters by their thumb path, so filters of one type sit together. */
class ItemComparator(private val kind: Int) : Comparator<Filter> {
    override fun compare(a: Filter, b: Filter): Int = a.thumb.compareTo(b.thumb)
}
