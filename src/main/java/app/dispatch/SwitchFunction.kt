package app.dispatch

import androidx.fragment.app.Fragment
import media.player.VideoPlayerController

/** A value made on first use; kind 13: the onboarding page's video player. */
class SwitchFunction(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        13 -> VideoPlayerController((owner as Fragment).requireContext())
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}
