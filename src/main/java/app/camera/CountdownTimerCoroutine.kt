/*
 * Runs a visible second-by-second countdown on the camera fragment, then hides the countdown and
 * the disabled overlay and runs the optional finish callback; CountdownTimerCoroutine wraps this
 * as a block to launch.
 */
package app.camera

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownItem
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlinx.coroutines.delay
import extensions.hide
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Display Countdown sequence
suspend fun runCountdownTimer(
    item: CountdownItem,
    fragment: CameraFragment,
    onFinish: Runnable?
) {
    var seconds = item.duration

    // Example: a duration of 3 shows 3, 2, 1, one second apart; a duration of 0 or less skips the
    // loop and finishes at once.
    while (seconds > 0) {
        fragment.binding?.tvCountdown?.text = seconds.toString()
        delay(1000L)
        seconds--
    }

    fragment.binding?.tvCountdown?.hide()
    fragment.binding?.disabledView?.hide()

    onFinish?.run()
}

/** runCountdownTimer as a block to launch. */
class CountdownTimerCoroutine(
    private val item: CountdownItem,
    private val fragment: CameraFragment,
    private val onFinish: Runnable?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runCountdownTimer(item, fragment, onFinish)
}
