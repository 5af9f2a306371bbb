package ads.core

import com.google.android.exoplayer2.upstream.cache.CacheSpan

object CacheSpanComparator : Comparator<CacheSpan> {
    // Orders spans by last touch time, falling back to the spans' own order on ties.
    override fun compare(span: CacheSpan, other: CacheSpan): Int {
        val lastTouch = span.lastTouchTimestamp
        val otherLastTouch = other.lastTouchTimestamp
        // Ties defer to CacheSpan's own ordering, so the TreeSet drops a span only when that also
        // returns 0.
        return if (lastTouch - otherLastTouch == 0L) {
            span.compareTo(other)
        } else if (span.lastTouchTimestamp < other.lastTouchTimestamp) -1 else 1
    }
}
