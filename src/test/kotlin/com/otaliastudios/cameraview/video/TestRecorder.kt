package com.otaliastudios.cameraview.video

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.engine.CameraBaseEngine
import java.io.File

/**
 * Stands in for the device's encoder, which Robolectric lacks: it reports start, end and the test's
 * file (or [error]) to the camera's engine as the library's recorders do, and CameraView dispatches.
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
            val engine = CameraView::class.java.getDeclaredField("mCameraEngine").run { isAccessible = true; get(view) }
            val recorder = TestRecorder(engine as VideoResultListener, error)
            CameraBaseEngine::class.java.getDeclaredField("mVideoRecorder").run { isAccessible = true; set(engine, recorder) }
            val stub = VideoResult.Stub::class.java.getDeclaredConstructor().run { isAccessible = true; newInstance() }
            recorder.start(stub.apply { this.file = file })
        }
    }
}
