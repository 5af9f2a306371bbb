/*
 * Rebuilds the reels feed from categories. It keeps only videos of trending categories and, when
 * the native placement is enabled, interleaves ad slots around the current video. The result goes
 * into the fragment's shared videoAds list, and a copy is submitted to the adapter; once the diff
 * is applied, a ReelsRunnable scrolls to the current video.
 */
package app.reels

import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.data.model.TypeTrending
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoAds
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelsFragment

import util.AdConfigUtil

import java.util.ArrayList

class ReelsLoadCoroutine(@JvmField val fragment: ReelsFragment) {

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(categories: List<Category>) {
        // With no categories or no adapter, both videoAds and the adapter stay unchanged.
        if (categories.isEmpty()) return
        val reelsAdapter = fragment.adapter ?: return
        val list = categories
            .filter { it.toType() == TypeTrending.TRENDING }
            .flatMap { it.videos }
        val videoAds = fragment.videoAds
        (videoAds.value as MutableList<Any?>).clear()
        (videoAds.value as MutableList<Any?>).addAll(if (list.isEmpty()) listOf() else {
                val result = ArrayList<VideoAds>()
                val config = AdConfigUtil.getAdConfig(fragment.requireActivity())
                val hasNativeValid = config.isEnabled()
                // Missing config, placement or settings all count as disabled, so no ad slots are
                // added.
                val isValid = hasNativeValid && (config.getConfig()?.placements?.get("native_trend")?.settings?.enabled ?: false)
                val nativePosition = list.indexOf(fragment.currentVideo.value as Video)
                // Native ad slots are spread every fourth item around the current video
                if (nativePosition != -1) {
                    // Worked example: with the current video at index 5, an ad goes before
                    // list[1], since 5-1 is 4. The second loop then adds ads before list[6],
                    // list[8], list[12], list[16] and so on.
                    for (i in 0 until nativePosition) {
                        if ((nativePosition - i) % 4 == 0 && isValid) {
                            result += VideoAds(null, "native_trend")
                        }
                        result += VideoAds(list[i], null)
                    }
                    for (i in nativePosition until list.size) {
                        if ((i == nativePosition + 1 || (i - nativePosition + 1) % 4 == 0) && isValid) {
                            result += VideoAds(null, "native_trend")
                        }
                        result += VideoAds(list[i], null)
                    }
                }
                result
        })
        val videos = videoAds.value as List<*>
        // Mode 3 runs after the differ commits the list, scrolling the pager to the current video.
        val scrollToCurrent = ReelsRunnable(fragment, 3)
        // Submits a copy so that later clear and addAll calls on videoAds do not change the list
        // held by the differ.
        val submitted = videos.toMutableList()
        val callback: Runnable = scrollToCurrent
        reelsAdapter.differ.submitList(submitted as List<VideoAds>, callback)
        reelsAdapter.tabName = fragment.tabName.value as String
    }
}
