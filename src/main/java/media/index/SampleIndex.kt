/*
 * Stores a track's per-sample offsets, sizes, times and flags as parallel arrays indexed by
 * sample, and finds the key frame to start from for a seek time.
 */
package media.index

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util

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
        Assertions.checkArgument(sizes.size == timesUs.size)
        Assertions.checkArgument(offsets.size == timesUs.size)
        Assertions.checkArgument(syncFlags.size == timesUs.size)

        // Flag the final sample.
        if (syncFlags.isNotEmpty()) {
            // This writes into the caller's syncFlags array, marking the last sample as the end of
            // the stream.
            syncFlags[syncFlags.lastIndex] = syncFlags[syncFlags.lastIndex] or C.BUFFER_FLAG_LAST_SAMPLE
        }
    }

    /**
     * Scans forward from the first sample at or after timeUs to the first key frame;
     * returns -1 if none follows.
     */
    fun findSyncSample(timeUs: Long): Int {
        // timesUs must be sorted ascending. For example, with times 0, 33 and 66 and key frames at
        // 0 and 66, timeUs 20 starts at 1, steps to 2 and returns 2, while timeUs 70 starts at 3
        // and returns -1.
        var i = Util.binarySearchCeil(timesUs, timeUs, true, false)
        while (i < timesUs.size) {
            val flags = syncFlags[i]
            if ((flags and C.BUFFER_FLAG_KEY_FRAME) != 0) return i
            i++
        }
        return -1
    }
}
