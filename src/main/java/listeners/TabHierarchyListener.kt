package listeners

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/** Kind 1: spaces out the tabs added to a tab strip, so their backgrounds stand apart. */
class TabHierarchyListener(
    private val tabLayout: TabLayout,
    private val kind: Int
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (kind != 1) return
        val margin = (TAB_MARGIN_DP * tabLayout.resources.displayMetrics.density).toInt()
        val params = child.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.marginStart = margin
        params.marginEnd = margin
        child.layoutParams = params
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        // A removed tab takes its margins with it.
    }

    companion object {
        const val TAB_MARGIN_DP = 4
    }
}
