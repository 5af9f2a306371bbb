/*
 * Holds a countdown row's binding and the callback that CountdownAdapter invokes with the bound
 * item when the row is clicked.
 */
package app.ui.lists

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import bindings.ItemSelectorBinding

import com.google.android.material.textview.MaterialTextView

import functions.Callback

class CountdownViewHolder(
    binding: ItemSelectorBinding,
    val onClickListener: Callback,
) : ViewHolder(binding.root as MaterialTextView) {

    val binding = binding

    companion object
}
