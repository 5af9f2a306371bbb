package bindings

import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** A countdown or time limit choice (item_selector): the text view is the whole item. */
class ItemSelectorBinding(
    private val rootView: MaterialTextView,
    val textView: MaterialTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): MaterialTextView = rootView

    val tvTime: MaterialTextView get() = textView
}
