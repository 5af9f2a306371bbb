package L1

import androidx.recyclerview.widget.RecyclerView
import extensions.scrollToItem

/** The app's list helper, in its static form. */
object a_2 {
    @JvmStatic
    fun h0(recyclerView: RecyclerView, position: Int) = recyclerView.scrollToItem(position)
}
