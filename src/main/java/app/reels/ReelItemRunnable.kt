/*
 * A Runnable for ReelItemFragment. Mode 0 runs the fragment's posted action, and any other mode
 * navigates to the camera destination with the fragment's video and tab name packed as
 * CameraFragmentArgs.
 */
package app.reels

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelItemFragment

import app.camera.CameraFragmentArgs
import com.ixlefen.craze.challenge.funfest.filters.R

class ReelItemRunnable(
    @JvmField val fragment: ReelItemFragment,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> fragment.onPostedAction()
            else -> app.ui.ScreenHelpers.navigate(
                fragment,
                R.id.cameraFragment,
                CameraFragmentArgs(fragment.video, fragment.tabName.value as String).toBundle()
            )
        }
    }
}
