/*
 * Holds already-found views of a layout: a banner slot, a preview image and a player view, four
 * share rows, a native ad view, a progress bar and two buttons. getRoot returns the
 * ConstraintLayout root.
 */
package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView

/**
 * Does no view lookup itself, so the caller must pass each view in this parameter order.
 */
class ShareBinding(
    private val rootView: ConstraintLayout,
    val banner: LinearLayout,
    val allChallengeButton: MaterialButton,
    val controlButton: ControlButtonView,
    val ivPreview: ImageView,
    val facebookLayout: LinearLayout,
    val instagramLayout: LinearLayout,
    val shareLayout: LinearLayout,
    val tiktokLayout: LinearLayout,
    val materialCardView: MaterialCardView,
    val nativeAdView: NativeAdView,
    val progressBar: ProgressBar,
    val playerView: PlayerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
