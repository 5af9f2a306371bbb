/*
 * Inflates and binds one row of the sound picker: inflate builds item_sound and then looks up its
 * four children with requireChild.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.R

/** A row of the sound picker (item_sound): play icon, name, preview progress and length. */
class ItemSoundBinding(
    private val rootView: LinearLayout,
    val ivSoundPlay: ImageView,
    val tvSoundTitle: TextView,
    val progressSound: ProgressBar,
    val tvSoundDuration: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * attachToParent goes straight to the inflater. With true, LayoutInflater returns parent
         * rather than the new row, so the LinearLayout cast then applies to parent. With false,
         * the row comes back unattached, which is what a RecyclerView adapter needs.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSoundBinding {
            val root = inflater.inflate(R.layout.item_sound, parent, attachToParent) as LinearLayout
            return ItemSoundBinding(
                root,
                root.requireChild(R.id.iv_sound_play),
                root.requireChild(R.id.tv_sound_title),
                root.requireChild(R.id.progress_sound),
                root.requireChild(R.id.tv_sound_duration)
            )
        }
    }
}
