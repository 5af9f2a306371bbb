/*
 * Holds a video row's binding, whose root is a MaterialCardView, and the callback that
 * VideoActionListener invokes for action 0.
 */
package app.ui.lists

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.card.MaterialCardView

import functions.Callback

import viewbindings.FilterItemBinding

class VideoViewHolder(
    val binding: FilterItemBinding,
    val onItemClick: Callback,
) : ViewHolder(binding.rootView as MaterialCardView)
