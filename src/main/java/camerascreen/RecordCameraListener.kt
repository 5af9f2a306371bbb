/*
 * Each recording callback writes one state into the view model's recordState, where the screen's
 * observers pick it up. The picture callback decodes the result to a bitmap, then launches the
 * display in the view's lifecycle scope.
 */
package camerascreen

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.camera.PictureDisplayCoroutine
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordFailed
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordFinished
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordStarted
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import kotlinx.coroutines.launch

/**
 * Turns the camera's callbacks into the screen's record states, and hands a snapshot taken for the
 * take-picture filter to its view.
 */
class RecordCameraListener(private val fragment: CameraFragment) : CameraListener() {

    override fun onVideoRecordingStart() {
        fragment.viewModel.recordState.value = RecordStarted
    }

    override fun onVideoTaken(result: VideoResult) {
        // Only the file's path is kept in the state, not the whole VideoResult.
        fragment.viewModel.recordState.value = RecordFinished(result.file.path)
    }

    override fun onCameraError(exception: CameraException) {
        // The exception itself travels in the state, so the handler can inspect it.
        fragment.viewModel.recordState.value = RecordFailed(exception)
    }

    override fun onPictureTaken(result: PictureResult) {
        // The bitmap arrives later through this callback, so the screen's view may be gone by
        // then; hence the checks below.
        result.toBitmap(BitmapCallback { bitmap: Bitmap? ->
            val view = fragment.binding?.emojiTakePictureView ?: return@BitmapCallback
            // fragment.view is checked because viewLifecycleOwner throws IllegalStateException
            // once the view is destroyed.
            if (bitmap != null && fragment.view != null) {
                // The display runs in the view's scope, so it is cancelled if the view is
                // destroyed while it runs.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = PictureDisplayCoroutine(view, bitmap, null))
            }
        })
    }
}
