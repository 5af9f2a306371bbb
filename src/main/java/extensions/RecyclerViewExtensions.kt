package extensions

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list smoothly until the item at [position] is shown. */
fun RecyclerView.scrollToItem(position: Int) {
    smoothScrollToPosition(position)
}
