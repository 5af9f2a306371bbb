/*
 * A no-argument function object whose mode picks its action on a ReelItemFragment. Mode 0 builds a
 * VideoPlayerController from the fragment's context. Mode 1 hides the progress bar and black
 * overlay, which needs the binding to exist. Mode 2 returns the tab name, and any other mode
 * returns the video from the fragment's arguments.
 */
package app.reels

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelItemFragment

import android.view.View
import android.widget.ProgressBar

import extensions.hide
import media.player.VideoPlayerController

import kotlin.jvm.internal.Lambda

class ReelItemLambda(
    @JvmField val fragment: ReelItemFragment,
    @JvmField val mode: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> return VideoPlayerController(fragment.requireContext())
            1 -> {
                val progressBar: ProgressBar = fragment.binding!!.progressBar
                progressBar.hide()
                val viewBlack: View = fragment.binding!!.viewBlack
                viewBlack.hide()
                return Unit
            }
            2 -> return (fragment.args.value as ReelItemFragmentArgs).tabName
            else -> return (fragment.args.value as ReelItemFragmentArgs).video
        }
    }
}
