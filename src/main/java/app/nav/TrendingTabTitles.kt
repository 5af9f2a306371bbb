package app.nav

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.TrendingFragment

/** On a tab's selection, writes every category tab's title, the selected one in bold. */
class TrendingTabTitles(
    private val fragment: TrendingFragment,
    private val titles: List<String>
) : (TabLayout.Tab) -> Unit {
    override fun invoke(selected: TabLayout.Tab) {
        val tabLayout = fragment.binding?.tabLayout ?: return
        for (i in 0 until tabLayout.tabCount) {
            val title = tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_tab) ?: continue
            title.text = titles.getOrNull(i).orEmpty()
            title.setTypeface(null, if (i == selected.position) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
