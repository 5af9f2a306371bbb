/*
 * Shows CountdownSelector items as single text rows, where each row's MaterialTextView serves as
 * both the root and the text of its binding. On bind, the row's text, background and text color
 * are set from the item, and a click passes the bound item to onItemClick. List updates are diffed
 * by countDownItem through ItemDiffCallback kind 0.
 */
package app.ui.lists

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import bindings.ItemSelectorBinding

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownSelector
import com.google.android.material.textview.MaterialTextView

import functions.Callback

import viewutil.setTextColorRes
import com.ixlefen.craze.challenge.funfest.filters.R

class CountdownAdapter(
    val onItemClick: Callback,
) : ListAdapter<CountdownSelector, ViewHolder>(ItemDiffCallback(0)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selector, parent, false)
            ?: throw NullPointerException("rootView")
        // The item_selector root must be a MaterialTextView, or this cast throws
        // ClassCastException.
        val textView = view as MaterialTextView
        return CountdownViewHolder(
            ItemSelectorBinding(textView, textView, 0),
            onItemClick,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selector = holder as CountdownViewHolder
        val item = getItem(position)
        val binding = selector.binding
        val textView = binding.textView as MaterialTextView
        // The listener is set again on every bind so that a recycled view reports the item now at
        // this position, not the one it last showed.
        textView.setOnClickListener {
            selector.onClickListener.invoke(item)
        }
        textView.apply {
            text = item.countDownItem.displayTime
            // Both branches set the background, so a recycled row never keeps the square drawable
            // from an earlier selected item.
            if (item.isSelected) {
                setBackgroundDrawable(ContextCompat.getDrawable(selector.itemView.context, R.drawable.button_square))
            } else {
                setBackgroundDrawable(null)
            }
        }
        textView.setTextColorRes(if (item.isSelected) R.color.color_text_selected else R.color.text_unselected)
    }
}
