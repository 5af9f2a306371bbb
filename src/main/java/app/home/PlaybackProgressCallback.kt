/*
 * Forwards playback state updates from a video player to the control button of one of four
 * fragments, chosen by type.
 */
package app.home

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ShareFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelItemFragment

/**
 * type must match owner's class: 0 FeatureOnBoardingFragment, 1 ShareFragment, 2 PreviewFragment,
 * and any other value ReelItemFragment. A mismatch throws ClassCastException on the first update.
 */
class PlaybackProgressCallback(
    private val owner: Any,
    private val type: Int,
) : (Boolean, Long, Boolean) -> Unit {

    /**
     * Each branch passes the values to animateVisibility as duration, isPlaying, completed, not in
     * invoke's own order.
     */
    override fun invoke(isPlaying: Boolean, duration: Long, completed: Boolean) {
        when (type) {
            0 -> (owner as FeatureOnBoardingFragment).binding.btnPauseVideo.animateVisibility(
                duration,
                isPlaying,
                completed
            )

            1 -> (owner as ShareFragment).binding.controlButton.animateVisibility(
                duration,
                isPlaying,
                completed
            )

            2 -> (owner as PreviewFragment).binding.controlButton.animateVisibility(
                duration,
                isPlaying,
                completed
            )

            else -> (owner as ReelItemFragment).binding.controlButton.animateVisibility(
                duration,
                isPlaying,
                completed
            )
        }
    }
}
