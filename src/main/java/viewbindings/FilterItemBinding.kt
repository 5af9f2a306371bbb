package viewbindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The binding of a list item made of a root and three views: a language row (root, flag, check,
 * name) or, kind 3, a saved-video card (card, share button, thumbnail, date).
 */
class FilterItemBinding(
    val rootView: View,
    private val first: View,
    private val second: View,
    private val third: View,
    val kind: Int = 0
) : ViewBinding {
    override fun getRoot(): View = rootView

    val cardView: MaterialCardView
        get() = rootView as MaterialCardView
    val button: MaterialButton
        get() = first as MaterialButton
    val ivImage: ImageView
        get() = second as ImageView
    val tvDate: TextView
        get() = third as TextView

    val ivLanguage: View
        get() = first
    val ivCheck: View
        get() = second
    val tvLanguage: View
        get() = third
}
