/*
 * Callback that stops the fragment's camera video; a null binding makes it a no-op.
 */
package app.camera

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment

class CameraStopAction(private val receiver: CameraFragment) : Function0<Unit> {

    override fun invoke() {
        receiver.binding?.cameraView?.stopVideo()
    }
}
