/*
 * Plays a recorded video file and offers a share or save action, a delete action, a trending list,
 * ads and a discard confirmation. The navigation arguments supply the file path and a my-video
 * flag. That flag decides the button text and icon, whether delete is visible, which analytics
 * events fire and whether back leaves at once or asks first. The lazily created player controller
 * is bound to the player view and given the file during observer setup. It plays the file on each
 * resume, pauses on pause and is released when the view is destroyed. Loading and trending state
 * come from the main view model and are collected with the view lifecycle.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.fragment.BaseBindingFragment
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.data.model.ContentDialog
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView
import app.ui.ScreenHelpers
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.PreviewBinding
import dialog.ContentDialogFragment
import options.LengthOption
import media.player.VideoPlayerController
import app.preview.PreviewAdapter
import app.preview.PreviewClickListener
import app.preview.PreviewLambda
import app.preview.PreviewTrendingCollector
import app.preview.PreviewFragmentArgs
import util.collectWithLifecycle
import com.ixlefen.craze.challenge.funfest.filters.R

class PreviewFragment : BaseBindingFragment<PreviewBinding>() {

    // Its getter is renamed on the JVM: getPlayerController below is the screen's own accessor.
    @get:JvmName("playerControllerLazy")
    private val playerController by lazy {
        // Created on first access through getPlayerController. requireContext means that first
        // access must happen while the fragment is attached.
        VideoPlayerController(requireContext())
    }

    private val args by navArgs<PreviewFragmentArgs>()
    /**
     * Both argument values are read once, on first use, and then cached for the rest of the
     * fragment's life.
     */
    private val filePathLazy by lazy { args.filePath }
    private val isMyVideoLazy by lazy { args.fromMyVideo }

    /** The arguments, and the lazy values the helpers read (PreviewLambda). */
    val previewViewModel = navArgs<PreviewFragmentArgs>()
    /**
     * Each lazy runs its PreviewLambda only when its value is first read.
     */
    val tabNameLazy = lazy(PreviewLambda(this, 7))
    val videoLazy = lazy(PreviewLambda(this, 9))
    val trendingAdapterLazy = lazy(PreviewLambda(this, 8))

    private val playerLazy by lazy {
        getPlayerController().getOrCreatePlayer(true)
    }

    private val contentLazy by lazy {
        ContentDialog(
            R.string.header_delete_dialog_preview,
            R.string.description_delete_dialog_preview,
            positiveButton = R.string.btn_right_delete_dialog_preview
        )
    }

    private val adapterLazy by lazy {
        // The cast throws ClassCastException if the lambda's result is not a PreviewAdapter. The
        // value is read when observers set up the recycler view.
        trendingAdapterLazy.value as PreviewAdapter
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): PreviewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_preview, parent, false)
        // id always holds the ID being looked up, so the exception names the first missing view.
        // Four of these lookups only check that a view exists; those views are not passed into
        // PreviewBinding but must still be present.
        var id = 2131361964
        val banner = ViewBindings.findChildViewById<LinearLayout>(view, 2131361964)
        if (banner != null) {
            id = 2131362003
            val controlButton = ViewBindings.findChildViewById<ControlButtonView>(view, 2131362003)
            if (controlButton != null) {
                id = 2131362013
                if (ViewBindings.findChildViewById<ControlButtonView>(view, 2131362013) != null) {
                    id = 2131362005
                    val btnAction = ViewBindings.findChildViewById<MaterialButton>(view, 2131362005)
                    if (btnAction != null) {
                        id = 2131362078
                        if (ViewBindings.findChildViewById<MaterialCardView>(view, 2131362078) != null) {
                            id = 2131362391
                            val ivDelete = ViewBindings.findChildViewById<ImageView>(view, 2131362391)
                            if (ivDelete != null) {
                                id = 2131362481
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362481) != null) {
                                    id = 2131362759
                                    val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, 2131362759)
                                    if (nativeAdView != null) {
                                        id = 2131362890
                                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362890)
                                        if (progressBar != null) {
                                            id = 2131362891
                                            val progressBarSecondary =
                                                ViewBindings.findChildViewById<ProgressBar>(view, 2131362891)
                                            if (progressBarSecondary != null) {
                                                id = 2131362912
                                                val recyclerView =
                                                    ViewBindings.findChildViewById<RecyclerView>(view, 2131362912)
                                                if (recyclerView != null) {
                                                    id = 2131363079
                                                    if (ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363079) != null) {
                                                        id = 2131363149
                                                        val playerView =
                                                            ViewBindings.findChildViewById<PlayerView>(view, 2131363149)
                                                        if (playerView != null) {
                                                            id = 2131363154
                                                            val viewOverlay =
                                                                ViewBindings.findChildViewById<View>(view, 2131363154)
                                                            if (viewOverlay != null) {
                                                                return PreviewBinding(
                                                                    view as ConstraintLayout,
                                                                    banner,
                                                                    controlButton,
                                                                    btnAction,
                                                                    ivDelete,
                                                                    nativeAdView,
                                                                    progressBar,
                                                                    progressBarSecondary,
                                                                    recyclerView,
                                                                    playerView,
                                                                    viewOverlay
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        ScreenHelpers.setToolbarBack(this) {
            handleBackPress(this@PreviewFragment)
        }
        ScreenHelpers.handleBack(this, Runnable {
            handleBackPress(this@PreviewFragment)
        })

        // The share or save event is logged before the click is handed to PreviewClickListener.
        // The event name depends on the my-video flag.
        binding!!.btnAction.setOnClickListener {
            ScreenHelpers.logEvent(
                this,
                if (isMyVideo()) "osv_click_share_action_my_video" else "osv_preview_result_share_link",
                null
            )
            PreviewClickListener(this, 0).onClick(it)
        }

        binding!!.ivDelete.setOnClickListener {
            PreviewClickListener(this, 1).onClick(it)
        }

        // When playback completes, the controller is asked again for a player with the same true
        // argument.
        getPlayerController().onCompletion = {
            getPlayerController().getOrCreatePlayer(true)
        }

        // The progress bar is hidden once the controller reports a created player. The binding?.
        // chain makes this callback do nothing if no binding exists.
        getPlayerController().onCreated = {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    override fun initObservers() {
        // Delete is shown only for the user's own videos. Other results get a save button with no
        // icon instead of share.
        binding!!.ivDelete.run {
            visibility = if (isMyVideo()) View.VISIBLE else View.GONE
        }
        if (isMyVideo()) {
            binding!!.btnAction.run {
                setText(R.string.preview_share)
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_share_preview)
            }
        } else {
            binding!!.btnAction.run {
                text = getString(R.string.preview_save)
                icon = null
            }
        }

        // The player is attached to the view before the media is prepared, so the view already has
        // its player when the file is loaded.
        val player = getPlayerController().getOrCreatePlayer(true)

        binding!!.playerView.player = player
        getPlayerController().attachClickListener(binding!!.root)
        getPlayerController().prepareMedia(getFilePath())

        binding!!.recyclerView.adapter = adapterLazy
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()

        ScreenHelpers.showBannerOrNative(this, "banner_result", "native_result", binding!!.banner, binding!!.nativeAdView, null)

        if (!isMyVideo()) {
            // Read the video duration to report which length bucket the result falls into
            val filePath = getFilePath()
            // The duration arrives as milliseconds in text form. A missing value, text that cannot
            // be parsed or an exception during reading all leave durationMillis at 0. The
            // retriever is released in finally on every path.
            val retriever = MediaMetadataRetriever()
            var durationMillis = 0L
            try {
                retriever.setDataSource(filePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (duration != null) {
                    val parsed = duration.toLongOrNull()
                    if (parsed != null) {
                        durationMillis = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
            // Integer division drops the remainder: for example, 15999 ms gives 15 s. That second
            // count is matched against each option's range in order.
            val durationSec = durationMillis / 1000

            val option = LengthOption.all.firstOrNull {
                durationSec in it.range
            }

            // If no option's range contains the duration, including a 0 that comes from a failed
            // read, the event reports "No value".
            val value = option?.label ?: "No value"
            ScreenHelpers.logEvent(this, "osv_preview_result", mapOf("result_video_length" to value))
        } else {
            ScreenHelpers.logEvent(this, "osv_detailed_my_video", null)
        }
    }

    override fun initListeners() {
        // Only a value of true shows the loading bar; false and null both hide it.
        getMainViewModel()
            .loadingState
            .collectWithLifecycle(viewLifecycleOwner) { isLoading ->
                binding?.progressBarOther?.visibility = if (isLoading == true) View.VISIBLE else View.GONE
            }
        getMainViewModel().trendingState.collectWithLifecycle(viewLifecycleOwner, PreviewTrendingCollector(this)::collect)
    }

    /**
     * The callbacks are wrapped in the dialog's click handlers, and a null onNegative makes the
     * negative click do nothing. The content travels in the arguments bundle under
     * KEY_CONTENT_DIALOG.
     */
    fun showDialog(dialog: ContentDialog, onPositive: () -> Any?, onNegative: (() -> Any?)?) {
        val dialogFragment = ContentDialogFragment()
        dialogFragment.onPositiveClick = { onPositive() }
        dialogFragment.onNegativeClick = { onNegative?.invoke() }
        val bundle = Bundle()
        bundle.putParcelable("KEY_CONTENT_DIALOG", dialog)
        dialogFragment.arguments = bundle
        // The dialog is shown only while the fragment is added, not detached and has an activity.
        // Otherwise it is silently skipped.
        if (isAdded && !isDetached && activity != null) {
            try {
                dialogFragment.show(childFragmentManager, null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        // The player is released before the base class tears down the view.
        getPlayerController().release()
        super.onDestroyView()
    }

    override fun onPause() {
        getPlayerController().pause()
        super.onPause()
    }

    override fun onResume() {
        // Playback starts on every resume, including the first one after setup, and the screen
        // view is logged under a name chosen by the my-video flag.
        getPlayerController().playVideo(getFilePath())
        super.onResume()
        ScreenHelpers.logScreenView(this, if (isMyVideo()) "MyVideo_DetailVideo" else "DetailVideo_PreviewResult")
    }

    fun getFilePath() = filePathLazy
    fun isMyVideo() = isMyVideoLazy
    private fun getPlayerController() = playerController

    fun handleBackPress() = handleBackPress(this)

    companion object {
        private const val DEFAULT_STATE = 0

        @JvmStatic
        fun handleBackPress(fragment: PreviewFragment) {
            // This event is logged on every back press. For the user's own videos the screen then
            // pops at once. Other results open a discard dialog instead: confirming logs an event
            // and pops the screen, and cancelling only logs an event and stays on the preview.
            ScreenHelpers.logEvent(fragment, "click_back_preview_result", null)
            if (fragment.isMyVideo()) {
                ScreenHelpers.logEvent(fragment, "click_back_my_video", null)
                ScreenHelpers.popBackStack(fragment)
            } else {
                ScreenHelpers.logEvent(fragment, "osv_popup_discard_change", null)
                fragment.showDialog(
                    ContentDialog(R.string.header_delete_dialog_preview, R.string.description_delete_dialog_preview, positiveButton = R.string.btn_right_delete_dialog_preview),
                    {
                        ScreenHelpers.logEvent(fragment, "osv_popup_delete_ok", null)
                        ScreenHelpers.popBackStack(fragment)
                    },
                    {
                        ScreenHelpers.logEvent(fragment, "click_delete_video_popup_cancel", null)
                    }
                )
            }
        }
    }
}
