/*
 * Supplies lazily built values for ShareFragment, one per step: a new video player, or the
 * view-model fields tabName, video or videoPath. Step 1 instead hides the progress bar and preview
 * image.
 */
package app.home

import extensions.hide
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ShareFragment
import media.player.VideoPlayerController

class ShareLazyProvider(private val fragment: ShareFragment, private val step: Int) :
    () -> Any? {

    /**
     * Step 1 returns Unit, and any step above 3 returns videoPath, because the inner when only
     * matches 2.
     */
    override fun invoke(): Any? {
        when (step) {
            0 -> {
                return VideoPlayerController(fragment.requireContext())
            }

            1 -> {
                fragment.binding.progressBar.hide()
                fragment.binding.ivPreview.hide()
            }

            2 -> return when (step) {
                2 -> fragment.viewModel4.tabName
                else -> fragment.viewModel4.videoPath
            }

            3 -> return fragment.viewModel4.video
            else -> return when (step) {
                2 -> fragment.viewModel4.tabName
                else -> fragment.viewModel4.videoPath
            }
        }
        return Unit
    }
}
