package filters.ui

import androidx.recyclerview.widget.RecyclerView
import bindings.CardItemBinding

/** A row of the filter picker; callback gets the row's position when it is tapped. */
class FilterItemViewHolder(
    val binding: CardItemBinding,
    val callback: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root)
