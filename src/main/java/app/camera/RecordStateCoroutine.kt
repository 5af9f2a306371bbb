/*
 * Applies one VideoRecordState to the camera screen. Finishing stops the record timer and hands
 * the video path on through an interstitial once. Failure shows a toast, idle restores the
 * controls, and starting plays the chosen sound, hides the controls, and starts a countdown and
 * the current emoji view's effect. RecordTimer holds shared state: RecordStarted stores its
 * countdown there, and RecordFinished cancels it, clears it and resets the elapsed time. The idle
 * and started branches reach views through fragment.binding!!, so they need a live binding.
 */
package app.camera

import dispatch.ScreenContinuation
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoRecordState
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.GoodOrBadFilter
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.InsideOutView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiView
import app.ui.ScreenHelpers
import app.emoji.camera.PredictEmojiView
import emojiview.EmojiViewTask
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordFailed
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordFinished
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordIdle
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordStarted
import extensions.hide
import extensions.show
import util.RecordCountDownTimer
import util.RecordTimer
import media.player.TaskRunnable

internal suspend fun handleRecordState(
    state: VideoRecordState,
    fragment: CameraFragment
) {
    when (state) {
        is RecordFinished -> {
            val videoPath = state.path
            // Resetting elapsed time and dropping the timer here leaves no countdown running once
            // recording has finished.
            RecordTimer.elapsedMillis = 0L
            RecordTimer.timer?.cancel()
            RecordTimer.timer = null
            // recordingHandedOn is set after the first RecordFinished, so repeated finishes navigate
            // only once until it is reset.
            if (!fragment.recordingHandedOn) {
                // The video path is not used here; it travels inside the ScreenContinuation given
                // to the interstitial.
                ScreenHelpers.showInterstitial(
                    fragment,
                    "full_finish",
                    ScreenContinuation(20, fragment, videoPath)
                )
                fragment.recordingHandedOn = true
            }
        }

        is RecordFailed -> {
            ScreenHelpers.showToast(fragment, R.string.msg_recording_error)
        }

        RecordIdle -> {
            // Idle shows the timer layout and controls again but hides the time-limit text that
            // RecordStarted shows.
            fragment.binding!!.layoutTimer.root.show()
            fragment.binding!!.layoutControls.root.show()
            fragment.binding!!.layoutTimer.tvTimeLimit.hide()
            fragment.binding!!.ivRecord.setImageResource(R.drawable.ic_reverse)
        }

        RecordStarted -> {
            // Start recording
            val path = fragment.viewModel.soundUrl.value ?: ""

            // With no sound URL, the player is handed an empty string.
            fragment.soundPlayer.play(path)
            fragment.binding!!.layoutControls.root.hide()
            fragment.binding!!.layoutTimer.tvTimeLimit.show()
            fragment.binding!!.layoutTimer.rcvTimeLimit.hide()
            fragment.binding!!.rcvFilter.hide()
            fragment.binding!!.ivRecord.setImageResource(R.drawable.icon_voice)
            fragment.binding!!.progressRecord.show()
            fragment.binding!!.layoutSound.root.hide()
            fragment.binding!!.toolbar.hide()

            // The duration is read from RecordTimer.maxDuration at this moment; the timer is
            // stored so RecordFinished can cancel it.
            val timer = RecordCountDownTimer(
                fragment::onTickTimer,
                fragment::onFinishTimer,
                RecordTimer.maxDuration
            )
            RecordTimer.timer = timer
            timer.start()

            // Start the current emoji view's effect
            val currentEmoji = fragment.currentEmojiView

            if (currentEmoji is RandomEmojiView) {
                // The animating flag stops a second EmojiViewTask from being posted if the started
                // state arrives again while the effect runs.
                if (!currentEmoji.animating) {
                    currentEmoji.animating = true
                    currentEmoji.emojiHandler.postDelayed(EmojiViewTask(currentEmoji, 1), 10L)
                }
            }

            if (currentEmoji is PredictEmojiView) {
                currentEmoji.startPrediction()
            }

            if (currentEmoji is EmojiTakePictureView) {
                // running plays the same guarding role for EmojiTakePictureView, whose
                // TaskRunnable is posted with delay 100.
                if (!currentEmoji.running) {
                    currentEmoji.running = true
                    currentEmoji.uiHandler.postDelayed(TaskRunnable(currentEmoji, 1), 100L)
                }
            }

            // InsideOutView and GoodOrBadFilter, like PredictEmojiView above, start with no guard,
            // so a repeated started state calls them again.
            if (currentEmoji is InsideOutView) {
                currentEmoji.startAnimation()
            }

            if (currentEmoji is GoodOrBadFilter) {
                currentEmoji.startAnimation()
            }
        }
    }
}
