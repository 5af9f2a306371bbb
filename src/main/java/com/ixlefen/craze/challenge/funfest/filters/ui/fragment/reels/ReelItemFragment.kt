/*
 * One reel page, bound by hand from fragment_reel_item. initViews fills the caption and the
 * try-now button and sets the player's listeners. initObservers then attaches the player and
 * prepares the video's URL; the base class calls these two in that order. Playback follows the
 * lifecycle: it plays on each resume, pauses on pause and is released when the view goes. play
 * opens the guideline while the pref_show_guideline preference is true (also when it is unset);
 * otherwise it runs the other path.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import app.databinding.ReelItemBinding
import app.home.PlaybackProgressCallback
import app.reels.ReelItemFragmentArgs
import app.reels.ReelItemLambda
import app.reels.ReelItemRunnable
import app.ui.fragment.BaseBindingFragment
import app.ui.SharedClickListener
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import guideline.GuidelineFragmentArgs
import media.player.VideoPlayerController

/** One reel: the challenge video playing in a loop, and "Try now" to record it. */
class ReelItemFragment : BaseBindingFragment<ReelItemBinding>() {
    val args = navArgs<ReelItemFragmentArgs>()
    val tabName = lazy(ReelItemLambda(this, 2))
    private val videoLazy = lazy(ReelItemLambda(this, 3))
    private val playerLazy = lazy(ReelItemLambda(this, 0))

    /**
     * The lazy's value is cast to Video, so it must produce one, or the first use throws
     * ClassCastException.
     */
    val video: Video get() = videoLazy.value as Video
    private val player: VideoPlayerController get() = playerLazy.value as VideoPlayerController

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ReelItemBinding {
        val view = layoutInflater.inflate(R.layout.fragment_reel_item, container, false)
        return ReelItemBinding(
            view as FrameLayout,
            view.findViewById(R.id.player_view),
            view.findViewById(R.id.view_black),
            view.findViewById(R.id.control_button),
            view.findViewById(R.id.progress_bar),
            view.findViewById(R.id.tv_caption),
            view.findViewById(R.id.btn_try_now)
        )
    }

    /**
     * The player's listeners are set here, before initObservers prepares the media.
     */
    override fun initViews() {
        binding.tvCaption.text = video.caption
        binding.btnTryNow.setOnClickListener(SharedClickListener(this, 7))
        player.listener = ReelItemLambda(this, 1)
        player.stateListener = PlaybackProgressCallback(this, 3)
    }

    override fun initObservers() {
        binding.playerView.player = player.getOrCreatePlayer(false)
        player.attachClickListener(binding.root)
        player.prepareMedia(video.videoUrl())
    }

    override fun onResume() {
        super.onResume()
        // Playback is started on every resume, with the video's URL given again.
        player.playVideo(video.videoUrl())
    }

    override fun onPause() {
        player.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, while the binding and its player view still exist;
        // the base class nulls the binding after this.
        player.release()
        super.onDestroyView()
    }

    /** The video of this reel. */
    fun currentItem(): Video = video

    /** Takes this challenge: the guideline first while it has not been seen, else the camera with its video. */
    fun play() {
        // The preference defaults to true, so a user with no saved value sees the guideline first.
        if (getService().sharedPreferences.getBoolean("pref_show_guideline", true)) {
            // The reel's video goes to the guideline as its navigation argument bundle.
            ScreenHelpers.navigate(this, R.id.guidelineFragment, GuidelineFragmentArgs(video).toBundle())
        } else {
            ReelItemRunnable(this, 1).run()
        }
    }

    /** Runs once the camera and microphone may be used. */
    fun onPostedAction() = play()
}
