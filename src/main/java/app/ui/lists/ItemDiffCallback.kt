/*
 * Tells DiffUtil when two list items are the same entry, using a per-kind key chosen by type, and
 * when their contents match, using equality. Each branch casts both items to its model class, so a
 * type that doesn't match the list's element class throws ClassCastException on the first
 * comparison.
 */
package app.ui.lists

import androidx.recyclerview.widget.DiffUtil

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoAds
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal

/**
 * The lists' diff rule; type names the item kind: 0 countdown, 1 language, 2 saved video,
 * 3 reel page, 4 time limit, 5 video, 6 and 7 filter.
 */
class ItemDiffCallback<T : Any>(val type: Int) : DiffUtil.ItemCallback<T>() {

    /** The same item: the kind's key is equal. */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (type) {
        0 -> (oldItem as CountdownSelector).countDownItem == (newItem as CountdownSelector).countDownItem
        1 -> (oldItem as LanguageSelector).language == (newItem as LanguageSelector).language
        2 -> (oldItem as VideoLocal).path == (newItem as VideoLocal).path
        // A reel page's key is its video id, or its nativeKey when it holds no video, so two pages
        // without a video and with the same nativeKey count as the same.
        3 -> (oldItem as VideoAds).let { it.video?.id ?: it.nativeKey } ==
            (newItem as VideoAds).let { it.video?.id ?: it.nativeKey }
        4 -> (oldItem as TimeLimitSelector).timeLimit == (newItem as TimeLimitSelector).timeLimit
        5 -> areVideosTheSame(oldItem as Video, newItem as Video)
        else -> areFiltersTheSame(oldItem as Filter, newItem as Filter)
    }

    /** The same content: every field is equal (all the kinds are data classes). */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * Both branches compare thumb, so kinds 6 and 7, and any type outside 0 to 5, match filters by
     * thumbnail.
     */
    fun areFiltersTheSame(oldItem: Filter, newItem: Filter): Boolean {
        return when (type) {
            6 -> areThumbsEqual(oldItem, newItem)
            else -> areThumbsEqual(oldItem, newItem)
        }
    }

    /**
     * Reached only for type 5 from areItemsTheSame; either branch compares ids.
     */
    fun areVideosTheSame(oldItem: Video, newItem: Video): Boolean {
        return when (type) {
            5 -> areVideoIdsEqual(oldItem, newItem)
            else -> areVideoIdsEqual(oldItem, newItem)
        }
    }

    private fun areVideoIdsEqual(oldItem: Video, newItem: Video): Boolean = oldItem.id == newItem.id

    private fun areThumbsEqual(oldItem: Filter, newItem: Filter): Boolean = oldItem.thumb == newItem.thumb
}
