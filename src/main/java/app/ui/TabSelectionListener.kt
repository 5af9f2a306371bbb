package app.ui

import com.google.android.material.tabs.TabLayout

/** Runs the given action, when there is one, as a tab is selected, unselected or reselected. */
class TabSelectionListener(
    private val onSelected: ((TabLayout.Tab) -> Unit)?,
    private val onUnselected: ((TabLayout.Tab) -> Unit)?,
    private val onReselected: ((TabLayout.Tab) -> Unit)?
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        onUnselected?.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        onReselected?.invoke(tab)
    }
}
