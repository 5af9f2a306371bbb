/*
 * Optionally holds a LoadingActivity over the current screen for timeoutMs, then lets the show
 * queue present its next ad. With nothing pending it just runs onDone. The shared LoadingScreen
 * flag is set before the activity starts and cleared before it is finished, so the show callback
 * and this step never close it twice.
 */
package ads

import android.app.Activity
import android.content.Intent
import com.screen.LoadingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import queue.AdShowQueue

class LoadingScreenWait(
    private val pending: List<*>,
    private val onDone: Runnable?,
    private val waitForResult: Boolean,
    private val timeoutMs: Long,
    private val activity: Activity,
    private val queueOwner: AdShowQueue
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (pending.isEmpty()) {
            onDone?.run()
            return
        }

        if (waitForResult && timeoutMs > 0) {
            if (!LoadingScreen.isShowing) {
                LoadingScreen.isShowing = true
                activity.startActivityForResult(
                    Intent(activity,
                        LoadingActivity::class.java
                    ), 1001)
            }
            // If LoadingActivity was already showing, this still waits the full timeout and then
            // closes it.
            delay(timeoutMs)

            // The show callback may already have cleared the flag and finished the screen during
            // the delay, so the flag is rechecked first.
            if (LoadingScreen.isShowing) {
                LoadingScreen.isShowing = false
                activity.finishActivity(1001)
            }
        }

        if (queueOwner.pending.isNotEmpty()) queueOwner.showNext()
    }
}
