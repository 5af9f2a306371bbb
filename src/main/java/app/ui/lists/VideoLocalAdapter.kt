/*
 * Shows VideoLocal entries as cards with an image loaded from the item's path, a formatted date
 * and an action button. onCreateViewHolder inflates the filter item layout, finds its button,
 * image and date views one after another, and builds a FilterItemBinding for a VideoViewHolder. It
 * throws with the name of the first view it cannot find. onBindViewHolder fills those views and
 * wires up the card and button clicks on each bind.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import extensions.loadImage

import viewbindings.FilterItemBinding
import functions.Callback

import java.text.SimpleDateFormat
import java.util.Locale

import views.ViewFinder

class VideoLocalAdapter(val onItemClick: Callback) :
    ListAdapter<VideoLocal, VideoViewHolder>(ItemDiffCallback(2)) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_item, parent, false)
        // Tracks the id being looked up so a missing child view can be reported
        var missingId = 2131362007
        // Lookups run in the order button, image, date, and each one runs only if the previous one
        // was found.
        val button = ViewFinder.findChildViewById(2131362007, view) as MaterialButton?
        if (button != null) {
            missingId = 2131362399
            val ivImage = ViewFinder.findChildViewById(2131362399, view) as ShapeableImageView?
            if (ivImage != null) {
                missingId = 2131363105
                val tvDate = ViewFinder.findChildViewById(2131363105, view) as MaterialTextView?
                if (tvDate != null) {
                    val cardView = view as MaterialCardView
                    val binding = FilterItemBinding(cardView, button, ivImage, tvDate, 3)
                    return VideoViewHolder(binding, onItemClick)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val videoLocal = getItem(position)
        holder.binding.ivImage.loadImage(videoLocal.path)
        // A new SimpleDateFormat is built on each bind using the device's default locale. If
        // formatting throws, the stack trace is printed and the label is set to an empty string
        // instead of failing the bind.
        val formattedDate = try {
            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            dateFormat.format(videoLocal.date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        holder.binding.tvDate.text = formattedDate
        // The card reports the item and the button shares its file; both listeners are reset on
        // every bind, so a recycled holder never reports its earlier item.
        holder.binding.cardView.setOnClickListener { onItemClick(videoLocal) }
        holder.binding.button.setOnClickListener(VideoActionListener(holder, videoLocal, 1))

    }
}
