/*
 * Supplies a ViewPager2 with one ItemTrendingFragment page per category.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ItemTrendingFragment
import navargs.ItemTrendingFragmentArgs

/** The trending pages, one per category. */
class TrendingAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var categories: List<Category> = emptyList()

    /**
     * An empty list gives zero pages.
     */
    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment = ItemTrendingFragment().apply {
        // The page's category travels in the fragment's arguments bundle, so a fragment the pager
        // recreates still gets it.
        arguments = ItemTrendingFragmentArgs(categories[position]).toBundle()
    }
}
