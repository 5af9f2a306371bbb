package app.ui.lists

import androidx.recyclerview.widget.RecyclerView.ViewHolder as y0_2

import com.google.android.material.card.MaterialCardView

import functions.Callback

import viewbindings.FilterItemBinding

/**
 * The layout root must be a MaterialCardView or construction throws ClassCastException.
 */
class VideoViewHolder(
    val binding: FilterItemBinding,
    val onItemClick: Callback,
) : y0_2(binding.rootView as MaterialCardView)
