package dispatch

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import app.preview.PreviewFragmentArgs
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ItemTrendingFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment

/**
 * The app's continuations, run after a delay or an interstitial; kind picks the body and how the
 * two values are cast: 17 shows the soft keyboard on a field (InputMethodManager, the field), 19
 * opens the tapped video in the reels (ItemTrendingFragment, Video), 20 opens the preview of the
 * recorded file (CameraFragment, its path).
 */
class ScreenContinuation(
    private val kind: Int,
    private val target: Any,
    private val value: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            17 -> (target as InputMethodManager).showSoftInput(value as View, InputMethodManager.SHOW_IMPLICIT)
            19 -> {
                val fragment = target as ItemTrendingFragment
                // The keys ReelsFragmentArgs.fromBundle reads.
                val args = bundleOf("video" to value as Video, "tabName" to fragment.tabName)
                ScreenHelpers.navigate(fragment, R.id.reelsFragment, args)
            }
            else -> {
                val fragment = target as CameraFragment
                // The recording keeps the challenge it was made for, so the preview can offer it again.
                val cameraArgs = fragment.args.value
                val args = PreviewFragmentArgs(value as String, cameraArgs.tabName, false, cameraArgs.video)
                ScreenHelpers.navigate(fragment, R.id.itemPreviewFragment, args.toBundle())
            }
        }
    }
}
