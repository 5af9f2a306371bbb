/*
 * Holds the preview screen's views, all passed in by the caller: the video player with its black
 * cover, a control button, an action button, a delete icon, the list with its own progress bar, a
 * second progress bar, a banner and a native ad.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView

class PreviewBinding(
    private val rootView: ConstraintLayout,
    val banner: LinearLayout,
    val controlButton: ControlButtonView,
    val btnAction: MaterialButton,
    val ivDelete: ImageView,
    val nativeAdView: NativeAdView,
    val progressBar: ProgressBar,
    /** The loading bar of the other-filters list. */
    val progressBarOther: ProgressBar,
    val recyclerView: RecyclerView,
    val playerView: PlayerView,
    /** The black cover over the player until its first frame. */
    val viewBlack: View
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root unchanged, with no cast needed by callers.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
