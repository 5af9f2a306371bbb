/*
 * Shows trending categories as tabs over a ViewPager2, with a native ad above them. createBinding
 * checks the four views, and initObservers logs the screen event and loads the ad. initListeners
 * passes the view model's category list and page-reset flows to two collectors tied to the view's
 * lifecycle. bindTab builds the custom view for each tab, and the public adapter field starts null
 * and is never set in this class.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import adapters.TrendingAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.BaseBindingFragment
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.widget.CustomTabLayout
import app.ui.ScreenHelpers
import databinding.TrendingBinding
import flow.FlowUtils.observe
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.R
import app.home.TrendingListCollector
import app.home.TrendingPageResetCollector
import views.ViewFinder

class TrendingFragment : BaseBindingFragment<TrendingBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @JvmField
    var adapter: TrendingAdapter? = null

    /**
     * Checks the required views in order and keeps all four in the binding; missingId holds the id
     * of the first view that is absent.
     */
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): TrendingBinding {
        val view = layoutInflater.inflate(R.layout.fragment_trending, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = 2131362759
        val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
        if (nativeAdView != null) {
            missingId = 2131362890
            val progressBar = ViewFinder.findChildViewById(2131362890, view) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131363030
                val tabLayout = ViewFinder.findChildViewById(2131363030, view) as CustomTabLayout?
                if (tabLayout != null) {
                    missingId = 2131363153
                    val viewPager = ViewFinder.findChildViewById(2131363153, view) as ViewPager2?
                    if (viewPager != null) {
                        return TrendingBinding(view as ConstraintLayout, nativeAdView, progressBar, tabLayout, viewPager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initObservers() {
        ScreenHelpers.logEvent(this, "osv_home", null)
        val nativeAdView = binding!!.nativeAdView
        ScreenHelpers.showNativeAd(this, nativeAdView, "native_home_item")
    }

    override fun initListeners() {
        // viewLifecycleOwner is passed instead of the fragment, so collection follows the view,
        // which can be destroyed and rebuilt while the fragment lives.
        observe(viewModel.trendingCategories, viewLifecycleOwner, TrendingListCollector(this))
        observe(viewModel.onPageReset, viewLifecycleOwner, TrendingPageResetCollector(this))
    }

    /** A tab of one category: its icon on its coloured background, and its name. */
    fun bindTab(tab: TabLayout.Tab, position: Int, titles: List<String>, icons: List<Int>, backgrounds: List<Int>) {
        // Inflated with a null parent, so the layout params of item_tab's root are dropped until
        // the tab attaches the view.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_tab, null)
        // Backgrounds and icons wrap by modulo, so shorter lists repeat: with three backgrounds,
        // position 4 uses backgrounds[1]. An empty list throws ArithmeticException. Titles are not
        // wrapped, so a position past the end of titles throws.
        view.setBackgroundResource(backgrounds[position % backgrounds.size])
        view.findViewById<ImageView>(R.id.iv_tab).setImageResource(icons[position % icons.size])
        view.findViewById<TextView>(R.id.tv_tab).text = titles[position]
        tab.customView = view
    }

    override fun onResume() {
        super.onResume()
        ScreenHelpers.logScreenView(this, "Home_ListFeatures")
    }
}
