/*
 * Binds the future-emoji layout by hand: bind casts the root to LinearLayout and finds
 * tv_future_emoji through requireChild.
 */
package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.ixlefen.craze.challenge.funfest.filters.R
import databinding.requireChild

/** The future-emoji filter (random_emoji_future): the rolling emoji under its title. */
class RandomEmojiFutureBinding(
    private val rootView: LinearLayout,
    val tvFutureEmoji: MaterialTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root must be the layout's LinearLayout, or the cast throws ClassCastException.
         */
        fun bind(root: View): RandomEmojiFutureBinding =
            RandomEmojiFutureBinding(root as LinearLayout, root.requireChild(R.id.tv_future_emoji))
    }
}
