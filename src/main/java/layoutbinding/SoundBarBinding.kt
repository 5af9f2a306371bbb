package layoutbinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The camera's sound bar (layout_sound_bar): the sound's name, a divider and a close button. */
class SoundBarBinding(
    private val rootView: LinearLayout,
    val layoutSound: LinearLayout,
    val dividerSound: View,
    val ivCloseSound: ImageView,
    val tvSoundName: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
