/*
 * Suspend step that, when the pending list has entries, can cover the screen with LoadingActivity
 * for a fixed time before the queue shows its next item. An empty list runs onDone and ends at
 * once. LoadingScreen.isShowing keeps a second loading screen from starting and keeps the finish
 * under request code 1001 from running twice.
 */
package ads

import android.app.Activity
import android.content.Intent
import com.screen.LoadingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import queue.AdShowQueue

class LoadingScreenTimedWait(
    private val pending: List<*>,
    private val onDone: Runnable?,
    private val waitForResult: Boolean,
    private val timeoutMs: Long,
    private val activity: Activity,
    private val queueOwner: AdShowQueue
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope){
        if (pending.isEmpty()) {
            onDone?.run()
            return
        }

        // The screen and the wait happen only when waitForResult is set and timeoutMs is positive;
        // otherwise the queue advances without delay.
        if (waitForResult && timeoutMs > 0) {
            if (!LoadingScreen.isShowing) {
                LoadingScreen.isShowing = true
                activity.startActivityForResult(
                    Intent(
                        activity,
                        LoadingActivity::class.java
                    ), 1001)
            }
            delay(timeoutMs)

            if (LoadingScreen.isShowing) {
                LoadingScreen.isShowing = false
                activity.finishActivity(1001)
            }
        }

        // The queue advances only if its own pending list still has entries after the wait.
        if (queueOwner.pending.isNotEmpty()) queueOwner.showNext()
    }
}
