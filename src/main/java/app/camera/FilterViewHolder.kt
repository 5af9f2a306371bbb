/*
 * Holds an item's binding and the click callback that the adapter attaches in onBindViewHolder.
 */
package app.camera

import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCameraFilterBinding

class FilterViewHolder(val binding: ItemCameraFilterBinding, val onFilterClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
     companion object {
        const val viewType = 0
    }
}
