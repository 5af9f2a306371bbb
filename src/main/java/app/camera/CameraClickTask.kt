/*
 * Runs one camera-screen click action chosen by an integer code. Code 0 starts a video snapshot
 * into a fixed cache file. Codes 1 and 2 log the back click and show an interstitial. Any other
 * code pops the back stack. The back actions chain into this same class: they pass a new task with
 * code 3 to the interstitial, and that task pops the back stack when it runs.
 */
package app.camera

import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import app.ui.ScreenHelpers
import java.io.File

class CameraClickTask(
    private val fragment: CameraFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 ->  // Record button click
            {
                val binding = fragment.binding
                if (binding != null) {
                    val camera = binding.cameraView
                    // Nothing is recorded or logged when the binding is gone or the camera is not
                    // open.
                    if (camera.isOpened) {
                        // Create file in cache directory
                        val context = MainApplication.instance
                        val cacheDir = context.cacheDir
                        // Every recording targets the same path in the cache directory.
                        val videoFile = File(cacheDir, "temp_video.mp4")

                        // Ensure the cache directory exists
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                        }

                        try {
                            // Start a video snapshot into the file
                            camera.takeVideoSnapshot(videoFile)
                        } catch (e: Exception) {
                            // A failed snapshot is only printed, and the click event below is
                            // still logged.
                            e.printStackTrace()
                        }

                        ScreenHelpers.logEvent(
                            fragment,
                            "click_play_detailed",
                            null
                        )
                    }
                }
            }

            1 -> {                // Back click before recording
                ScreenHelpers.logEvent(
                    fragment,
                    "click_back_prerecord",
                    null
                )
                ScreenHelpers.showInterstitial(
                    fragment,
                    "full_back_home",
                    CameraClickTask(fragment, 3)
                )
            }

            2 -> {                // Back click before recording
                ScreenHelpers.logEvent(
                    fragment,
                    "click_back_prerecord",
                    null
                )
                ScreenHelpers.showInterstitial(
                    fragment,
                    "full_back_home",
                    CameraClickTask(fragment, 3)
                )
            }

            else ->  // Back navigation
            {
                // Reached for code 3, which actions 1 and 2 hand to the interstitial, and for any
                // unknown code.
                ScreenHelpers.popBackStack(fragment)
            }
        }
    }
}
