/*
 * Each call gives a fresh TreeSet of cache spans, least recently touched first.
 */
package ads.core

import com.google.android.exoplayer2.upstream.cache.CacheSpan
import java.util.TreeSet

object SortedCacheSpanSetFactory : () -> TreeSet<CacheSpan> {
    override fun invoke() = TreeSet(CacheSpanComparator)
}
