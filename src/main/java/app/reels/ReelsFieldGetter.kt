/*
 * Reads ReelsFragment navigation arguments: index 0 returns the tab name, and any other index
 * returns the video.
 */
package app.reels

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelsFragment

import kotlin.jvm.internal.Lambda

class ReelsFieldGetter(
    @JvmField val fragment: ReelsFragment,
    @JvmField val index: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (index) {
            0 -> return (fragment.args.value as ReelsFragmentArgs).tabName
            else -> return (fragment.args.value as ReelsFragmentArgs).video
        }
    }
}
