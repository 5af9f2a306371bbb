/*
 * Binds the tap-tap filter's root and its five emoji TextViews; bind looks each one up once.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.R

/** The tap-tap filter (tap_tap_emoji_filter): five emojis to tap. */
class TapTapEmojiFilterBinding(
    private val rootView: LinearLayout,
    val imview11: TextView,
    val imview12: TextView,
    val imview13: TextView,
    val imview14: TextView,
    val imview15: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root must be a LinearLayout or the cast throws. Each of the five ids is then found
         * with requireChild, which throws a NullPointerException naming any id that is absent.
         */
        fun bind(root: View) = TapTapEmojiFilterBinding(
            root as LinearLayout,
            root.requireChild(R.id.imview11),
            root.requireChild(R.id.imview12),
            root.requireChild(R.id.imview13),
            root.requireChild(R.id.imview14),
            root.requireChild(R.id.imview15)
        )
    }
}
