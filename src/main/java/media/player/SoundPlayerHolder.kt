package media.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import databinding.ItemSoundBinding
import recording.RecordingProgress
import util.SoundPlayer

/**
 * A row of the sound picker. A tap (SharedClickListener kind 9) reports the row's model to onSoundClick and plays
 * or pauses its preview on the shared player; while it plays, the player's position is polled
 * (TaskRunnable kind 0) into currentPosition and shown by updateProgress.
 */
class SoundPlayerHolder(
    val binding: ItemSoundBinding,
    val player: SoundPlayer,
    val onSoundClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root) {

    var model: SoundPresentationModel? = null

    /** The preview's position, in milliseconds. */
    var currentPosition: Long = 0L

    val handler
        get() = player.handler

    fun bind(model: SoundPresentationModel) {
        this.model = model
        val sound = model.sound
        binding.tvSoundTitle.text = sound?.name ?: itemView.context.getString(R.string.no_sound)
        binding.tvSoundDuration.text = if (sound != null) RecordingProgress.format(sound.duration) else ""
        binding.root.isSelected = model.selected
        binding.root.alpha = if (model.selected) 1f else 0.7f
        binding.ivSoundPlay.visibility = if (sound == null) View.INVISIBLE else View.VISIBLE
        binding.ivSoundPlay.alpha = if (model.playing) 1f else 0.5f
        binding.progressSound.visibility = if (model.playing) View.VISIBLE else View.INVISIBLE
        binding.progressSound.progress = percentOf(model.playingProgress, sound?.duration ?: 0L)
    }

    /** Shows the polled position, when this row's sound is the one playing. */
    fun updateProgress() {
        val sound = model?.sound ?: return
        if (sound.id != player.currentSound?.id) return
        player.position = currentPosition
        val length = player.mediaPlayer.duration.toLong().takeIf { it > 0L } ?: sound.duration
        binding.progressSound.visibility = View.VISIBLE
        binding.progressSound.progress = percentOf(currentPosition, length)
    }

    private fun percentOf(position: Long, length: Long): Int =
        if (length <= 0L) 0 else (position * 100L / length).coerceIn(0L, 100L).toInt()
}
