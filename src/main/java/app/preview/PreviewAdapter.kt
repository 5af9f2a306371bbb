package app.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import databinding.ItemBinding
import app.ui.lists.ItemDiffCallback
import com.google.android.material.card.MaterialCardView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import extensions.loadImage

/** The strip of other challenge videos under the preview; a tap opens the camera with one. */
class PreviewAdapter(private val onClick: (Video) -> Any?) :
    ListAdapter<Video, ItemViewHolder>(ItemDiffCallback(5)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false) as MaterialCardView
        root.layoutParams.width = parent.resources.getDimensionPixelSize(R.dimen.preview_item_width)
        val binding = ItemBinding(
            root,
            root.findViewById<ImageView>(R.id.iv_video),
            root.findViewById<TextView>(R.id.tv_caption),
            root.findViewById<TextView>(R.id.tv_credit),
            root.findViewById<TextView>(R.id.tv_heart)
        )
        return ItemViewHolder(binding) { onClick(it) }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val video = getItem(position)
        holder.binding.root.setOnClickListener { holder.onItemClicked(video) }
        holder.binding.tvCaption.text = video.caption
        holder.binding.tvCredit.text = video.credit
        holder.binding.tvHeart.text = video.heart
        holder.binding.ivVideo.loadImage(video.thumbnailUrl)
    }
}
