/*
 * Timer tick callback that writes a progress string and sets the record progress bar from
 * RecordingProgress; it does nothing when the fragment's binding is null.
 */
package app.camera

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import recording.RecordingProgress

// Shows the progress as text and on the progress bar
class CountdownTextUpdater(private val receiver: CameraFragment) : Function2<Long, Long, Unit> {

    override fun invoke(millisUntilFinished: Long, currentProgress: Long) {

        val binding = receiver.binding ?: return

        binding.layoutTimer.tvTimeLimit.setText(
            receiver.getString(
                R.string.record_progress,
                millisUntilFinished,
                currentProgress,
                RecordingProgress.format(RecordingProgress.current)
            )
        )
        val percentLong = RecordingProgress.percent
        // percent is a Long and is narrowed to Int for the progress bar.
        binding.progressRecord.progress = percentLong.toInt()

    }
}
