/*
 * Shows filters as cards in a recycler list and forwards taps to `clickHandler` as adapter
 * positions. `onCreateViewHolder` inflates `item_filter` and looks up its three child views by id.
 * `onBindViewHolder` fills in the thumbnail and label, then styles each row by its `selected`
 * flag.
 */
package filters.ui

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemFilterBinding
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import app.ui.isTablet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.lists.ItemDiffCallback
import extensions.loadImage
import viewutil.setTextColorRes
import views.ViewFinder

class FilterAdapter(private val clickHandler: (Int) -> Unit): ListAdapter<Filter, FilterItemViewHolder>(ItemDiffCallback(7)) {
    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val currentItem = getItem(position)
        with(holder.binding) {
            // The listener is set again on every bind, so it always calls the `clickHandler` held
            // by this adapter.
            rootView.setOnClickListener {
                // Read at click time, because a position captured during binding goes stale once
                // the list shifts. A row with no position (an update pending) takes no tap.
                val position = holder.absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) clickHandler(position)
            }
            imageView.loadImage(currentItem.thumb)
            // A null `toType()` gives an empty label, so a recycled row never keeps the previous
            // item's text.
            textView.text = currentItem.toType()?.displayName ?: ""

            // Both branches set stroke colour, stroke width and text colour, because holders are
            // reused; leaving any one unset would carry a previous row's selected look onto an
            // unselected row.
            if (currentItem.selected) {
                cardView.strokeColor = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.textColorSelected
                )

                // Tablets get the thicker `_7sdp` stroke; other devices get `_2sdp`.
                cardView.strokeWidth = if (holder.itemView.context.isTablet())
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen._7sdp)
                else
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen._2sdp)

                textView.setTextColorRes(R.color.textColorSelected)
            } else {
                cardView.strokeColor = Color.TRANSPARENT
                cardView.strokeWidth = 0
                textView.setTextColorRes(R.color.text_signal)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        // `missingId` is moved forward before each lookup, so it names the first view not found;
        // e.g. card and image found but `tvFilter` null leaves it at `R.id.tvFilter`.
        var missingId = R.id.cardView
        val cardView = ViewFinder.findChildViewById(R.id.cardView, view) as MaterialCardView?
        if (cardView != null) {
            missingId = R.id.ivFilter
            val ivFilter = ViewFinder.findChildViewById(R.id.ivFilter, view) as ImageView?
            if (ivFilter != null) {
                missingId = R.id.tvFilter
                val tvFilter = ViewFinder.findChildViewById(R.id.tvFilter, view) as MaterialTextView?
                if (tvFilter != null) {
                    // The root view is cast to `ConstraintLayout`; any other root type in the
                    // layout would throw `ClassCastException` here.
                    val binding = ItemFilterBinding(view as ConstraintLayout, cardView, ivFilter, tvFilter, 1)
                    return FilterItemViewHolder(binding, clickHandler)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
