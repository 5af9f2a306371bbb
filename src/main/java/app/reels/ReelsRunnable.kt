/*
 * A Runnable for ReelsFragment. Modes 0 and 1 run the fragment's posted action, mode 2 pops the
 * back stack, and any other mode scrolls the pager without animation. The scroll path looks for
 * the current video in videoAds, but once a position has been saved it always returns there. The
 * first position found is stored as the saved one.
 */
package app.reels

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoAds
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelsFragment

import app.databinding.ReelsBinding

class ReelsRunnable(
    @JvmField val fragment: ReelsFragment,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ReelsFragment.runPostedAction(fragment)
            1 -> ReelsFragment.runPostedAction(fragment)
            2 -> app.ui.ScreenHelpers.popBackStack(fragment)
            else -> {
                val reelsBinding: ReelsBinding?
                var position = -1
                var index = 0
                // Ad slots are skipped, and a later match overwrites an earlier one, so the last
                // matching index wins. If nothing matches, position stays -1.
                for (item in fragment.videoAds.value as List<*>) {
                    val nextIndex = index + 1
                    val videoAds = item as VideoAds
                    if (videoAds.isVideoNotNull()) {
                        val currentVideo = fragment.currentVideo
                        // Match by id first, then fall back to the video URL
                        if (videoAds.video?.id != (currentVideo.value as Video).id) {
                            if (videoAds.video?.videoUrl() == (currentVideo.value as Video).videoUrl()) {
                                position = index
                            }
                        } else {
                            position = index
                        }
                    }
                    index = nextIndex
                }
                val savedPosition = fragment.savedPosition
                // The value -1 means nothing is saved yet. For example, with one ad slot before
                // the current video at list index 3, position 4 is stored and reused on every
                // later run.
                if (savedPosition == -1) {
                    fragment.savedPosition = position
                    reelsBinding = fragment.binding
                    // A null binding skips the scroll, but the position is still saved.
                    reelsBinding?.viewPager?.setCurrentItem(position, false)
                } else {
                    reelsBinding = fragment.binding
                    reelsBinding?.viewPager?.setCurrentItem(savedPosition, false)
                }
            }
        }
    }
}
