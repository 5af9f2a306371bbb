/*
 * Holds the binding for one time-limit row together with the click callback that takes its
 * TimeLimitSelector.
 */
package app.ui.lists

import androidx.recyclerview.widget.RecyclerView

import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector

import bindings.ItemSelectorBinding

class TimeLimitViewHolder(
    val binding: ItemSelectorBinding,
    val onClickListener: (TimeLimitSelector) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
