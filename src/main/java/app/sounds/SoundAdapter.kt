package app.sounds

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.SharedClickListener
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import databinding.ItemSoundBinding
import media.player.SoundPlayerHolder
import util.SoundPlayer

/** The sound picker's rows; a tap plays or pauses the row's preview and selects it. */
class SoundAdapter(
    private val player: SoundPlayer,
    private val onSoundClick: (Any?) -> Any?
) : ListAdapter<SoundPresentationModel, SoundPlayerHolder>(SoundDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundPlayerHolder =
        SoundPlayerHolder(ItemSoundBinding.inflate(LayoutInflater.from(parent.context), parent, false), player, onSoundClick)

    override fun onBindViewHolder(holder: SoundPlayerHolder, position: Int) {
        holder.bind(getItem(position))
        holder.itemView.setOnClickListener(SharedClickListener(holder, 9))
    }

    private object SoundDiff : DiffUtil.ItemCallback<SoundPresentationModel>() {
        override fun areItemsTheSame(oldItem: SoundPresentationModel, newItem: SoundPresentationModel) =
            oldItem.sound?.id == newItem.sound?.id

        override fun areContentsTheSame(oldItem: SoundPresentationModel, newItem: SoundPresentationModel) =
            oldItem == newItem

        /**
         * A changed row is bound again in its own holder (no change animation with a second
         * holder), so the holder whose preview is polled stays the one on screen.
         */
        override fun getChangePayload(oldItem: SoundPresentationModel, newItem: SoundPresentationModel): Any = newItem
    }
}
