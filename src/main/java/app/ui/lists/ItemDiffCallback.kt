package app.ui.lists

import androidx.recyclerview.widget.DiffUtil.ItemCallback as x_2

import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

class ItemDiffCallback<T : Any>(val type: Int) : x_2<T>() {

    /** Filters are the same item by thumb and videos by id; other items when they are equal. */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when {
        oldItem is Filter && newItem is Filter -> a(oldItem, newItem)
        oldItem is Video && newItem is Video -> b(oldItem, newItem)
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * Filters match on thumb alone; every type value takes the same comparison.
     */
    fun a(oldItem: Filter, newItem: Filter): Boolean {
        return when (type) {
            6 -> areThumbsEqual(oldItem, newItem)
            else -> areThumbsEqual(oldItem, newItem)
        }
    }

    /**
     * Videos match on id alone, whatever type is.
     */
    fun b(oldItem: Video, newItem: Video): Boolean {
        return when (type) {
            5 -> areVideoIdsEqual(oldItem, newItem)
            else -> areVideoIdsEqual(oldItem, newItem)
        }
    }

    private fun areVideoIdsEqual(oldItem: Video, newItem: Video): Boolean = oldItem.id == newItem.id

    private fun areThumbsEqual(oldItem: Filter, newItem: Filter): Boolean = oldItem.thumb == newItem.thumb
}
