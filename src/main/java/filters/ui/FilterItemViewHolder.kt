package filters.ui

import androidx.recyclerview.widget.RecyclerView
import bindings.ItemFilterBinding

/** A row of the filter picker; callback gets the row's position when it is tapped. */
class FilterItemViewHolder(
    val binding: ItemFilterBinding,
    val callback: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root)
