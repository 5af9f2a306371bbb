/*
 * Holds one onboarding page's views: a feature image, a video player with its pause button, text
 * content and a native ad slot; getRoot hands out the page's ConstraintLayout as the ViewBinding
 * root.
 */
package app.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView

/** One onboarding page's views (layout fragment_onboarding_page). */
class FeatureOnBoardingBinding(
    private val rootView: ConstraintLayout,
    val btnPauseVideo: ControlButtonView,
    val ivFeature: ImageView,
    val nativeAdView: NativeAdView,
    val tvContent: MaterialTextView,
    val videoView: PlayerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
