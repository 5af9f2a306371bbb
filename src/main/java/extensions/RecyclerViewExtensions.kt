package extensions

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list smoothly until the item at position is in view (a snap helper then centres it). */
fun RecyclerView.scrollToItem(position: Int) {
    if (position in 0 until (adapter?.itemCount ?: 0)) {
        smoothScrollToPosition(position)
    }
}
