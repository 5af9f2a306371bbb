/*
 * Holds an item row's binding together with the callback run for a clicked Video, and viewType 0
 * identifies this holder's row kind.
 */
package app.preview

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemBinding

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

class ItemViewHolder(
    val binding: ItemBinding,
    val onItemClicked: (Video) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
