/*
 * Shows Video items as cards with a thumbnail, caption, credit and heart text, and forwards card
 * clicks to the supplied callback. onCreateViewHolder inflates the item layout, looks up each
 * required child view in turn and wraps them in an ItemBinding held by a TrendingVideoViewHolder.
 * onBindViewHolder then fills those views from the Video at that position. The ListAdapter base
 * diffs submitted lists.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.ListAdapter

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import databinding.ItemBinding

import extensions.loadImage

import views.ViewFinder

class VideoAdapter(val onItemClick: (Video) -> Unit) :
    ListAdapter<Video, TrendingVideoViewHolder>(ItemDiffCallback(5)) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingVideoViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
        // Tracks the id being looked up so a missing child view can be reported
        var missingId = 2131362034
        // Each lookup is nested inside the previous one, and missingId is advanced just before it.
        // When a lookup yields null the chain stops, and missingId still holds the id of the view
        // that was not found.
        if ((ViewFinder.findChildViewById(2131362034, root) as MaterialCardView?) != null) {
            missingId = 2131362425
            val ivVideo = ViewFinder.findChildViewById(2131362425, root) as ImageView?
            if (ivVideo != null) {
                missingId = 2131362461
                if ((ViewFinder.findChildViewById(2131362461, root) as LinearLayout?) != null) {
                    missingId = 2131363101
                    val tvCaption = ViewFinder.findChildViewById(2131363101, root) as MaterialTextView?
                    if (tvCaption != null) {
                        missingId = 2131363104
                        val tvCredit = ViewFinder.findChildViewById(2131363104, root) as MaterialTextView?
                        if (tvCredit != null) {
                            missingId = 2131363116
                            val tvHeart = ViewFinder.findChildViewById(2131363116, root) as MaterialTextView?
                            if (tvHeart != null) {
                                val cardView = root as MaterialCardView
                                val binding = ItemBinding(cardView, ivVideo, tvCaption, tvCredit, tvHeart, 1)
                                return TrendingVideoViewHolder(binding, onItemClick)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: TrendingVideoViewHolder,
        position: Int
    ) {
        val video = getItem(position)
        val binding = holder.binding
        // The click lambda captures this bind's Video, so rebinding a recycled holder replaces it
        // with the current item.
        binding.root.setOnClickListener { holder.onItemClicked(video) }
        binding.tvHeart.text = video.heart
        binding.tvCredit.text = video.credit
        binding.tvCaption.text = video.caption

        val thumbnailUrl = video.thumbnailUrl
        binding.ivVideo.loadImage(thumbnailUrl)
    }
}
