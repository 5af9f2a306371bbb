package util

import android.os.CountDownTimer

/**
 * Counts a recording down over durationMs, ticking every second with the time left and the time
 * recorded so far (also kept in RecordTimer.elapsedMillis); onFinish runs when the limit is
 * reached.
 */
class RecordCountDownTimer(
    private val onTick: (Long, Long) -> Unit,
    private val onFinish: () -> Unit,
    private val durationMs: Long
) : CountDownTimer(durationMs, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        RecordTimer.elapsedMillis = durationMs - millisUntilFinished
        onTick(millisUntilFinished, RecordTimer.elapsedMillis)
    }

    override fun onFinish() {
        RecordTimer.elapsedMillis = durationMs
        onFinish.invoke()
    }
}
