package app.ui.lists

import androidx.recyclerview.widget.x_2

import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

class ItemDiffCallback(val type: Int) : x_2() {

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
