/*
 * Rebuilds the filter list by collecting every video's emoji config across all categories. It
 * groups the configs by thumbnail into one `Filter` per thumbnail and drops empty thumbnails. It
 * then sorts with `ItemComparator(4)`, marks the entry at `index` selected and publishes the
 * result.
 */
package filters.ui

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import comparators.ItemComparator

suspend fun FilterViewModel.filterLoader(index: Int) {
    val sub = repository.getCategories()
    val videoList: MutableList<Video> = ArrayList()
    for (i in sub) {
        videoList.addAll(i.videos)
    }
    val subCol = videoList.map {
        it.emojiConfig
    }
    val newConfigList: List<Filter> = subCol
        .let { configs ->
            // Group configs by thumbnail, keeping first-seen order
            val map = mutableMapOf<String, MutableList<EmojiConfig>>()
            for (config in configs) {
                // The map keeps first-seen order, so thumbs a, b, a give Filter(a, two configs)
                // then Filter(b, one).
                map.getOrPut(config.thumb) { mutableListOf() }.add(config)
            }
            map.map { (key, list) ->
                Filter(key, list)
            }
        }.filter { it.thumb.isNotEmpty() }
        .sortedWith(ItemComparator(4))
        .mapIndexed { idx, filter ->
            filter.copy(selected = idx == index)
        }
    state.publish(newConfigList)
}
