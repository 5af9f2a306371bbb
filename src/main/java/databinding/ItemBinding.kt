package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** A video card of a list: thumbnail, caption, credit and hearts. */
class ItemBinding(
    private val rootView: MaterialCardView,
    val ivVideo: ImageView,
    val tvCaption: TextView,
    val tvCredit: TextView,
    val tvHeart: TextView,
    val kind: Int = 0
) : ViewBinding {
    override fun getRoot(): MaterialCardView = rootView
}
