package pager

import androidx.viewpager2.widget.ViewPager2

/** Tells [onSelected] the position of each page the pager settles on. */
class PageChangeCallback(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}
