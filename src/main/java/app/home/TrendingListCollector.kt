/*
 * Collects emissions of category lists into the trending screen. Each non-empty list creates or
 * refreshes the pager adapter, then rebuilds the tab listener and the TabLayoutMediator, which
 * binds each tab through fragment.bindTab. The listener and mediator from the previous emission
 * are kept so that they can be removed before their replacements are attached, and do not pile up
 * across emissions.
 */
package app.home

import android.view.View
import app.nav.TrendingTabTitles
import app.ui.TabSelectionListener
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.TrendingFragment
import com.google.android.material.tabs.TabLayoutMediator
import databinding.TrendingBinding
import adapters.TrendingAdapter

class TrendingListCollector(private val fragment: TrendingFragment) : suspend (List<Category>) -> Unit {
    /** What the last emission attached to the tabs; the next one takes them off first. */
    private var tabListener: TabSelectionListener? = null
    /**
     * The mediator from the last emission, which is detached before a new one is attached.
     */
    private var mediator: TabLayoutMediator? = null

    override suspend fun invoke(categories: List<Category>) {
        val binding = fragment.binding as TrendingBinding
        // An empty list only shows the progress bar and leaves the adapter and tabs as they were.
        binding.progressBar.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
        if (categories.isNotEmpty()) {
            // Work is skipped once the fragment has left its activity, since the adapter needs an
            // attached fragment.
            if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                // The first non-empty list creates the adapter, and later lists reuse it and
                // signal a full data change.
                if (binding.viewPager.adapter == null) {
                    fragment.adapter = TrendingAdapter(fragment)
                    fragment.adapter?.categories = categories
                    binding.viewPager.adapter = fragment.adapter
                    // Keeps up to three pages on each side of the current one alive, instead of
                    // recreating them on swipe.
                    binding.viewPager.offscreenPageLimit = 3
                } else {
                    fragment.adapter?.let {
                        it.categories = categories
                        it.notifyDataSetChanged()
                    }
                }

                // Set up the TabLayout
                val titles = categories.map { it.name }
                val tabLayoutTextView = TrendingTabTitles(fragment, titles)
                // The old listener is removed first, or each emission would add another listener
                // to the same TabLayout.
                tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
                tabListener = TabSelectionListener(tabLayoutTextView, null, null)
                binding.tabLayout.addOnTabSelectedListener(tabListener!!)

                val roundIconResIds = arrayOf(
                    R.drawable.icon_flim_detail_1,
                    R.drawable.icon_flim_detail_2,
                    R.drawable.icon_flim_detail_3,
                    R.drawable.icon_flim_detail_4,
                    R.drawable.icon_flim_detail_5,
                    R.drawable.icon_flim_detail_6,
                    R.drawable.icon_flim_detail_7,
                    R.drawable.icon_flim_detail_8
                )

                // These eight icons and the eight backgrounds below go to bindTab with each tab's
                // position.
                val iconList = arrayListOf(*roundIconResIds)
                val roundIconResIds2 = arrayOf(
                    R.drawable.bg_f1,
                    R.drawable.bg_f2,
                    R.drawable.bg_f3,
                    R.drawable.bg_f4,
                    R.drawable.bg_f5,
                    R.drawable.bg_f6,
                    R.drawable.bg_f7,
                    R.drawable.bg_f8
                )
                val iconList3 = arrayListOf(*roundIconResIds2)
                // Attaching a new mediator rebuilds the tabs from the adapter's item count and
                // calls bindTab for every position.
                mediator?.detach()
                mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                    fragment.bindTab(tab, position, titles, iconList, iconList3)
                }
                mediator!!.attach()
            }
        }
    }
}
