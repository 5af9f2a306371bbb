package bindings

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** A filter of the filter picker (item_filter): card, thumb and type name. */
class ItemFilterBinding(
    val rootView: ConstraintLayout,
    val cardView: MaterialCardView,
    val imageView: ImageView,
    val textView: MaterialTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
