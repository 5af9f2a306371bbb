/*
 * Holds the binding for one video card and the callback that VideoAdapter invokes with the bound
 * Video when the card is clicked.
 */
package app.ui.lists

import androidx.recyclerview.widget.RecyclerView

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

import databinding.ItemBinding

class TrendingVideoViewHolder(val binding: ItemBinding, val onItemClicked: (Video) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
