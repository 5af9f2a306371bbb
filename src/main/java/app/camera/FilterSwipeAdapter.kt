/*
 * List adapter for the camera's filter thumbnails: it inflates each item as a ShapeableImageView,
 * loads the filter's thumbnail into it and reports taps through onFilterClick.
 */
package app.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import bindings.ItemCameraFilterBinding
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.google.android.material.imageview.ShapeableImageView
import app.ui.lists.ItemDiffCallback
import extensions.loadImage

class FilterSwipeAdapter(val onFilterClick: (Int) -> Unit) : ListAdapter<Filter, FilterViewHolder>(
    ItemDiffCallback(6)
) {

    override fun onBindViewHolder(viewHolder: FilterViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.binding.root.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not when the item is bound,
            // so the index stays correct after items move; it can be NO_POSITION (-1) while an
            // item is being removed.
            viewHolder.onFilterClick(viewHolder.bindingAdapterPosition)
        }
        viewHolder.binding.root.loadImage(item.thumb)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_camera_filter, viewGroup, false)
            ?: throw NullPointerException("rootView")
        val binding = ItemCameraFilterBinding(view as ShapeableImageView, 1)
        return FilterViewHolder(binding = binding, onFilterClick)
    }


}
