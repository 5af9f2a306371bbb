package app.ui.lists

import androidx.recyclerview.widget.RecyclerView.ViewHolder as y0_2

import bindings.ItemSelectorBinding

import com.google.android.material.textview.MaterialTextView

import functions.Callback

class CountdownViewHolder(
    binding: ItemSelectorBinding,
    val onClickListener: Callback,
) : y0_2(binding.root as MaterialTextView) {

    /**
     * Kept as a property so onBindViewHolder can reach the text view.
     */
    val binding = binding

    companion object
}
