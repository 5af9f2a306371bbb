/*
 * Shows a list of TimeLimitSelector entries as single text cells, each showing its time limit's
 * display text and highlighted when selected. Rows are inflated from one layout whose root is the
 * label. The ListAdapter diffs submitted lists so that only rows that differ are rebound.
 */
package app.ui.lists

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector
import com.google.android.material.textview.MaterialTextView

import bindings.ItemSelectorBinding

import viewutil.setTextColorRes

class TimeLimitAdapter(
    val onItemClick: (TimeLimitSelector) -> Unit
) : ListAdapter<TimeLimitSelector, TimeLimitViewHolder>(ItemDiffCallback(4)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLimitViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selector, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root is the time label itself
        val tvTime = view as MaterialTextView
        val binding = ItemSelectorBinding(tvTime, tvTime, 1)
        return TimeLimitViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: TimeLimitViewHolder, position: Int) {
        val timeLimit = getItem(position)

        // The listener is replaced on each bind, so a recycled cell reports the selector now at
        // its position, not the one it showed before.
        holder.binding.tvTime.setOnClickListener {
            onItemClick(timeLimit)
        }

        holder.binding.tvTime.text = timeLimit.timeLimit.displayText
        // Background and text color are both set in either branch, so a recycled cell never keeps
        // the highlight of a previously selected item.
        if (timeLimit.selected)
            holder.binding.tvTime.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.button_square)
        else
            holder.binding.tvTime.background = null
        holder.binding.tvTime.setTextColorRes(
            if (timeLimit.selected) R.color.color_text_selected else R.color.color_text
        )
    }
}
