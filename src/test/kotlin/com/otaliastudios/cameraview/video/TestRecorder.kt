package com.otaliastudios.cameraview.video

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.engine.CameraBaseEngine
import com.otaliastudios.cameraview.picture.PictureRecorder
import java.io.File

/**
 * Stands in for the device's encoder, which Robolectric lacks: it reports start, end and the test's
 * file (or [error]) to the camera's engine as the library's recorders do, and CameraView dispatches;
 * takePicture does the same for a picture snapshot.
 */
class TestRecorder(listener: VideoResultListener, private val error: Exception?) : VideoRecorder(listener) {
    override fun onStart() = dispatchVideoRecordingStart()

    override fun onStop(isCameraShutdown: Boolean) {
        dispatchVideoRecordingEnd()
        if (error != null) {
            mResult = null
            mError = error
        }
        dispatchResult()
    }

    companion object {
        /** What the engine does once bound, after takeVideoSnapshot: records into [file]. */
        fun start(view: CameraView, file: File, error: Exception? = null) {
            val engine = engine(view)
            val recorder = TestRecorder(engine as VideoResultListener, error)
            CameraBaseEngine::class.java.getDeclaredField("mVideoRecorder").run { isAccessible = true; set(engine, recorder) }
            val stub = VideoResult.Stub::class.java.getDeclaredConstructor().run { isAccessible = true; newInstance() }
            recorder.start(stub.apply { this.file = file })
        }

        /** What the engine does when a picture snapshot is taken: hands [jpeg] on as the picture. */
        fun takePicture(view: CameraView, jpeg: ByteArray) {
            val stub = PictureResult.Stub::class.java.getDeclaredConstructor().run { isAccessible = true; newInstance() }
            stub.data = jpeg
            stub.format = PictureFormat.JPEG
            (engine(view) as PictureRecorder.PictureResultListener).onPictureResult(stub, null)
        }

        private fun engine(view: CameraView) = CameraView::class.java.getDeclaredField("mCameraEngine").run { isAccessible = true; get(view) }
    }
}
