/*
 * Shows the result screen for one recorded video and lets the user share it. The video path comes
 * from navigation arguments and feeds the preview image, the player and every share intent. A
 * lazily built player controller is wired to callbacks holding this fragment, then paused, resumed
 * and released in step with the lifecycle. Taps on the share rows send the video through a system
 * chooser, three of them pinned to one app package each, while the challenge button shows an
 * interstitial before moving on. Native and banner ads and analytics events are set up alongside.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import ads.loadBanner
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.ui.fragment.BaseBindingFragment
import app.ui.SharedClickListener
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView
import app.ui.ScreenHelpers
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import bindings.ShareBinding
import app.home.PlaybackProgressCallback
import app.home.ShareActionRunnable
import app.home.ShareFragmentArgs
import app.home.ShareLazyProvider
import extensions.loadImage
import media.player.VideoPlayerController
import views.ViewFinder

class ShareFragment : BaseBindingFragment<ShareBinding>(), View.OnClickListener {

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ShareBinding {
        val view = layoutInflater.inflate(R.layout.fragment_share, container, false)
        // Tracks the lookup in progress across nineteen lookups; seven views are only checked for
        // presence and never passed to ShareBinding, yet they are still required, so a missing one
        // fails inflation with its name in the exception.
        var id = 2131361964
        val banner = ViewFinder.findChildViewById(2131361964, view) as LinearLayout?
        if (banner != null) {
            id = 2131361998
            val allChallengeButton = ViewFinder.findChildViewById(2131361998, view) as MaterialButton?
            if (allChallengeButton != null) {
                id = 2131362013
                val controlButton = ViewFinder.findChildViewById(2131362013, view) as ControlButtonView?
                if (controlButton != null) {
                    id = 2131362393
                    // Presence-only check; the view is not kept.
                    if ((ViewFinder.findChildViewById(2131362393, view) as ImageView?) != null) {
                        id = 2131362400
                        if ((ViewFinder.findChildViewById(2131362400, view) as ImageView?) != null) {
                            id = 2131362408
                            if ((ViewFinder.findChildViewById(2131362408, view) as ImageView?) != null) {
                                id = 2131362413
                                val ivPreview = ViewFinder.findChildViewById(2131362413, view) as ImageView?
                                if (ivPreview != null) {
                                    id = 2131362423
                                    if ((ViewFinder.findChildViewById(2131362423, view) as ImageView?) != null) {
                                        id = 2131362470
                                        val facebookLayout = ViewFinder.findChildViewById(2131362470, view) as LinearLayout?
                                        if (facebookLayout != null) {
                                            id = 2131362474
                                            val instagramLayout = ViewFinder.findChildViewById(2131362474, view) as LinearLayout?
                                            if (instagramLayout != null) {
                                                id = 2131362476
                                                val shareLayout = ViewFinder.findChildViewById(2131362476, view) as LinearLayout?
                                                if (shareLayout != null) {
                                                    id = 2131362479
                                                    if ((ViewFinder.findChildViewById(2131362479, view) as LinearLayout?) != null) {
                                                        id = 2131362480
                                                        val tiktokLayout = ViewFinder.findChildViewById(2131362480, view) as LinearLayout?
                                                        if (tiktokLayout != null) {
                                                            id = 2131362503
                                                            val materialCardView =
                                                                ViewFinder.findChildViewById(2131362503, view) as MaterialCardView?
                                                            if (materialCardView != null) {
                                                                id = 2131362759
                                                                val nativeAdView =
                                                                    ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
                                                                if (nativeAdView != null) {
                                                                    id = 2131362890
                                                                    val progressBar =
                                                                        ViewFinder.findChildViewById(2131362890, view) as ProgressBar?
                                                                    if (progressBar != null) {
                                                                        id = 2131363079
                                                                        if ((ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?)
                                                                            != null
                                                                        ) {
                                                                            id = 2131363128
                                                                            if ((ViewFinder.findChildViewById(2131363128, view) as MaterialTextView?)
                                                                                != null
                                                                            ) {
                                                                                id = 2131363149
                                                                                val playerView =
                                                                                    ViewFinder.findChildViewById(2131363149, view) as PlayerView?
                                                                                if (playerView != null) {
                                                                                    // Only the twelve views the fragment uses are kept
                                                                                    // in the binding; the root must be a
                                                                                    // ConstraintLayout or the cast throws.
                                                                                    return ShareBinding(
                                                                                        view as ConstraintLayout, banner,
                                                                                        allChallengeButton, controlButton, ivPreview,
                                                                                        facebookLayout, instagramLayout, shareLayout,
                                                                                        tiktokLayout, materialCardView, nativeAdView,
                                                                                        progressBar, playerView
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Lazy because requireContext throws before the fragment is attached; its first read is in
     * initViews.
     */
    private val playerController: VideoPlayerController by lazy { VideoPlayerController(requireContext()) }
    /**
     * Read from the fragment's arguments bundle on first access; navArgs throws if the fragment
     * has no arguments.
     */
    private val args: ShareFragmentArgs by navArgs()

    /** The arguments, for the helpers that read them. */
    val viewModel4: ShareFragmentArgs get() = args

    /** The player of the shared video. */
    fun player(): VideoPlayerController = playerController
    /**
     * Exposes the raw path as a Lazy for helpers; its value feeds the preview image, the share
     * intents and playback on resume.
     */
    val videoUri: Lazy<String> = lazy { args.videoPath }
    private val videoName: String by lazy { Uri.parse(args.videoPath).lastPathSegment.orEmpty() }
    private val videoPath: String by lazy { args.videoPath }

    override fun initViews() {
        // The toolbar arrow and the system back both go through the same runnable type, each with
        // its own code.
        ScreenHelpers.setToolbarBack(this, ShareActionRunnable(this, 1))
        ScreenHelpers.handleBack(this, ShareActionRunnable(this, 2))

        binding.tiktokLayout.setOnClickListener(this)
        binding.facebookLayout.setOnClickListener(this)
        binding.instagramLayout.setOnClickListener(this)
        binding.shareLayout.setOnClickListener(this)
        binding.allChallengeButton.setOnClickListener(this)
        // Preview taps go through a separate listener, not through onClick below.
        binding.ivPreview.setOnClickListener(SharedClickListener(this, 3))
        // Both controller callbacks hold this fragment, so player events reach it while the
        // controller lives.
        playerController.listener = ShareLazyProvider(this, 1)
        playerController.stateListener = PlaybackProgressCallback(this, 1)
    }

    override fun initObservers() {
        // Requested with isLooping = true so the shared video repeats. The source itself is set
        // when the preview is tapped (player().play), not here.
        binding.playerView.player = playerController.getOrCreatePlayer(true)
        // Clicks on the card around the player are handled by the controller itself.
        playerController.attachClickListener(binding.materialCardView)
        binding.controlButton.animateVisibility(1L, false, true)
        // The preview is loaded from the same path that the player and share intents use.
        binding.ivPreview.loadImage(videoUri.value)

        ScreenHelpers.logEvent(this, "osv_share_result", null)
        val nativeAdView = binding.nativeAdView
        // Both ads are requested each time observers are set up, so again for each new view.
        ScreenHelpers.showNativeAd(this, nativeAdView, "native_share")
        binding.banner.loadBanner()
    }

    override fun onClick(v: View?) {
        // Parsed once per click before the branch, even for the challenge button, which does not
        // use it; Uri.parse does no validation, so a bad path only shows up in the receiving app.
        val uri = Uri.parse(videoUri.value)
        when (v?.id) {
            R.id.all_challenge_button -> {
                ScreenHelpers.logEvent(this, "click_all_challenge_video_result", null)
                // Navigation waits on the interstitial helper, which runs the runnable afterwards.
                ScreenHelpers.showInterstitial(this, "full_all_challenge", ShareActionRunnable(this, 0))
            }

            R.id.share_layout -> {
                // All four share rows log this same event name, so the event alone does not record
                // which row was tapped.
                ScreenHelpers.logEvent(this, "click_share_video_result", null)
                val context = requireContext()
                val chooserTitle = "Share"
                // Wrapping in a chooser means the activity started is the system chooser, which
                // lists apps able to take a video stream.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, uri),
                        chooserTitle
                    )
                )
            }

            R.id.facebook_layout -> {
                ScreenHelpers.logEvent(this, "click_share_video_result", null)
                val context = requireContext()
                val packageName = "com.facebook.katana"
                val chooserTitle = "Share"
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .setPackage(packageName),
                        chooserTitle
                    )
                )
            }

            R.id.instagram_layout -> {
                ScreenHelpers.logEvent(this, "click_share_video_result", null)
                val context = requireContext()
                val packageName = "com.instagram.android"
                val chooserTitle = "Share"
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .setPackage(packageName),
                        chooserTitle
                    )
                )
            }

            R.id.tiktok_layout -> {
                ScreenHelpers.logEvent(this, "click_share_video_result", null)
                val context = requireContext()
                val packageName = "com.ss.android.ugc.trill"
                val chooserTitle = "Share"
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .setPackage(packageName),
                        chooserTitle
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Releases the player before the base class tears down the view, since the player was
        // attached to this view's PlayerView.
        playerController.release()
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses before the base class's own onPause, so playback stops whenever the fragment
        // leaves the foreground, including while a share chooser is open.
        playerController.pause()
        super.onPause()
    }

    override fun onResume() {
        // Each resume hands the path to the controller again, pairing with the pause in onPause;
        // it runs before super.onResume.
        playerController.playVideo(videoUri.value)
        super.onResume()
        ScreenHelpers.logScreenView(this, "DetailVideo_ShareVideo")
    }

    companion object {

        const val initialIndex = 0
    }
}
