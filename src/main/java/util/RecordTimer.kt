package util

import android.os.CountDownTimer

/** The recording's timing, shared by the camera screen and its record states. */
object RecordTimer {
    /** The longest a recording may last, in milliseconds (the chosen time limit). */
    var maxDuration: Long = 120_000L

    /** How long the current recording has lasted, in milliseconds. */
    var elapsedMillis: Long = 0L

    /** The running recording's timer, if any. */
    var timer: CountDownTimer? = null
}
