package recording

import util.RecordTimer
import java.util.Locale

/** The running recording's progress, read from RecordTimer. */
object RecordingProgress {
    /** Milliseconds recorded so far. */
    val current: Long
        get() = RecordTimer.elapsedMillis

    /** Share of the time limit recorded so far, 0 to 100. */
    val percent: Long
        get() = if (RecordTimer.maxDuration <= 0L) 0L else (current * 100L / RecordTimer.maxDuration).coerceIn(0L, 100L)

    /** Milliseconds as minutes and seconds, e.g. 75000 as "01:15". */
    fun format(millis: Long): String {
        val seconds = millis / 1000L
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L)
    }
}
