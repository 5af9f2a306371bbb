/*
 * Builds one onboarding page from the FeatureOnBoarding value in the "feature" argument, showing a
 * video, a full-page native ad, or an image with text. createBinding binds five child views by id
 * and fails fast if one is missing, and initObservers then decides which of them are visible. The
 * player is made lazily on first access to player. The video page sets it up and onResume restarts
 * it there, while onPause and onDestroyView pause and release it on every page.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import views.ViewFinder
import app.databinding.FeatureOnBoardingBinding
import app.dispatch.SwitchFunction
import extensions.hide
import extensions.show
import extensions.loadImage
import app.ui.fragment.BaseBindingFragment
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.FeatureOnBoarding
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView
import app.ui.ScreenHelpers
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import media.player.VideoPlayerController

class FeatureOnBoardingFragment :
    BaseBindingFragment<FeatureOnBoardingBinding>() {
    /**
     * The supplier runs once, on the first read of player or playerLazy.value, and its result is
     * reused after that; player casts it on each read.
     */
    val playerLazy = lazy(SwitchFunction(this, 13))

    val player: VideoPlayerController
        get() = playerLazy.value as VideoPlayerController

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FeatureOnBoardingBinding {
        // Inflates with attachToRoot false, so the fragment framework adds the view to container.
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_page, container, false)
        // id is set to each view's id before that view's lookup. The first lookup that returns
        // null falls through to the throw, with id naming that view, and the checks run in the
        // constructor's argument order.
        var id = 2131362003
        val btnPauseVideo = ViewFinder.findChildViewById(2131362003, view) as ControlButtonView?
        if (btnPauseVideo != null) {
            id = 2131362394
            val ivFeature = ViewFinder.findChildViewById(2131362394, view) as ImageView?
            if (ivFeature != null) {
                id = 2131362759
                val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
                if (nativeAdView != null) {
                    id = 2131363102
                    val tvContent = ViewFinder.findChildViewById(2131363102, view) as MaterialTextView?
                    if (tvContent != null) {
                        id = 2131363149
                        val videoView = ViewFinder.findChildViewById(2131363149, view) as PlayerView?
                        if (videoView != null) {
                            return FeatureOnBoardingBinding(
                                view as ConstraintLayout,
                                btnPauseVideo,
                                ivFeature,
                                nativeAdView,
                                tvContent,
                                videoView
                            )
                        }
                    }
                }
            }
        }
        // id holds the first child view that could not be found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {

    }

    /**
     * With no arguments or no "feature" entry nothing is shown or hidden, and every view keeps its
     * inflated visibility.
     */
    override fun initObservers() {
        val data =
            arguments?.getParcelable<FeatureOnBoarding>("feature")
        data?.let { d ->
            when (d) {
                // On the video page the image stays INVISIBLE, keeping its layout space, and
                // nativeAdView and btnPauseVideo are left as inflated.
                FeatureOnBoarding.OB1 -> {
                    binding.ivFeature.visibility = View.INVISIBLE
                    binding.tvContent.show()
                    binding.tvContent.text = context?.getString(d.content)

                    binding.videoView.show()
                    binding.videoView.player = player.getOrCreatePlayer(true)

                    player.attachClickListener(binding.root)
                    // Builds an android.resource URI from the package name and the raw id of
                    // onboard1.
                    val videoRes = "android.resource://${context?.packageName}/${R.raw.onboard1}"
                    player.prepareMedia(videoRes)

                    // Type 0 routes each playback update to btnPauseVideo.animateVisibility.
                    player.stateListener = PlaybackProgressCallback(this, 0)
                }

                FeatureOnBoarding.AD -> {
                    binding.nativeAdView.show()
                    binding.ivFeature.hide()
                    binding.tvContent.hide()
                    binding.videoView.hide()
                    binding.btnPauseVideo.hide()

                    ScreenHelpers.showNativeAd(this, binding.nativeAdView, "native_onboard_full")
                }

                else -> {
                    binding.nativeAdView.hide()
                    binding.ivFeature.show()
                    binding.tvContent.show()
                    binding.videoView.hide()
                    binding.btnPauseVideo.hide()

                    binding.tvContent.text = context?.getString(d.content)
                    binding.ivFeature.loadImage(d.image)
                }
            }
        }
    }

    override fun initListeners() {
    }

    override fun onDestroyView() {
        // Releases before super.onDestroyView; because this reads player, the lazy supplier first
        // runs here on pages that never used it.
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        player.pause()
        super.onPause()
    }

    override fun onResume() {
        // Only the video page plays onboard1 again; the other pages show no video.
        if (arguments?.getParcelable<FeatureOnBoarding>("feature") == FeatureOnBoarding.OB1) {
            val videoRes = "android.resource://${context?.packageName}/${R.raw.onboard1}"
            player.playVideo(videoRes)
        }
        super.onResume()
    }

    companion object {
        const val DEFAULT_KIND = 0
    }
}
