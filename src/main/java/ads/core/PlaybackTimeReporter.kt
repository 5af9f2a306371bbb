/*
 * Repeatedly sends the current playback position to the ad's web view and updates the presenter's
 * progress, with delayMillis between ticks. The loop has no exit and runs until its coroutine is
 * cancelled.
 */
package ads.core

import kotlinx.coroutines.delay
import org.json.JSONObject

class PlaybackTimeReporter(
    val delayMillis: Long,
    val state: PlaybackTracker
) {

    suspend fun report() {

        delay(delayMillis)
        while (true) {

            // A null listener skips this tick but keeps the loop running.
            state.playbackListener?.let { listener ->

                val positionMs = state.clock.currentPosition()
                // The cast throws ClassCastException if the listener is not a VideoAdPresenter.
                val player = listener as VideoAdPresenter

                // Milliseconds become float seconds, so 12500 ms is 12.5.
                val currentSeconds = positionMs / 1000f
                val durationSeconds = player.durationMs / 1000f

                player.eventSender?.let { bridge ->
                    val webView = player.webViewContainer?.webView
                    val json = JSONObject().apply {
                        put("seconds", currentSeconds)
                    }
                    bridge.sendEvent(
                        "playbackTime",
                        json.toString(),
                        webView,
                        player.location,
                        player.adTypeName
                    )
                }

                // The progress update still runs when there is no event sender.
                player.updateProgress(durationSeconds, currentSeconds)
            }

            delay(delayMillis)
        }
    }
}
