package media.index

import kotlin.jvm.internal.l_2

import util.ArrayUtil

class SampleIndex(
    val track: Track,
    val offsets: LongArray,
    val sizes: IntArray,
    val maxSampleSize: Int,
    val timesUs: LongArray,
    val syncFlags: IntArray,
    val durationUs: Long,
) {
    val sampleCount = offsets.size

    init {
        l_2.e(sizes.size == timesUs.size)
        l_2.e(offsets.size == timesUs.size)
        l_2.e(syncFlags.size == timesUs.size)

        // Flag the final sample.
        if (syncFlags.isNotEmpty()) {
            syncFlags[syncFlags.lastIndex] = syncFlags[syncFlags.lastIndex] or 0x20000000
        }
    }

    /**
     * Scans forward from the index findSampleBefore gives for timeUs to the first sample with bit
     * 1 set; returns -1 if none follows.
     */
    fun findSyncSample(timeUs: Long): Int {
        var i = ArrayUtil.findSampleBefore(timesUs, timeUs, true)
        while (i < timesUs.size) {
            val flags = syncFlags[i]
            if ((flags and 1) != 0) return i
            i++
        }
        return -1
    }
}
