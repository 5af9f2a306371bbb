/*
 * Runs the onboarding pager. Swipes write the page index into the view model's currentPage, while
 * the Next button reads pageState and either writes the next index or, on the last feature page,
 * shows an interstitial before continuing. The view model's pageState is collected for the view's
 * lifetime by a page collector holding this fragment. Setting up observers also stores that
 * onboarding was seen, and every resume logs a screen view.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import app.ui.lists.OnboardingPagerAdapter
import analytics.AnalyticsBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.BaseBindingFragment
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.FeatureOnBoarding
import app.ui.ScreenHelpers
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.OnBoardingBinding
import util.collectWithLifecycle
import app.home.OnBoardingAction
import app.home.OnBoardingPageCollector
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.PageChangeCallback
import app.filters.OnBoardingViewModel
import views.ViewFinder

class OnBoardingFragment : BaseBindingFragment<OnBoardingBinding>(), View.OnClickListener {

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): OnBoardingBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding, container, false)
        // Tracks the lookup in progress; the four required views are checked in order, and the
        // first one missing ends up named in the exception.
        var id = 2131362001
        val btnNext = ViewFinder.findChildViewById(2131362001, view) as MaterialTextView?
        if (btnNext != null) {
            id = 2131362130
            val indicator = ViewFinder.findChildViewById(2131362130, view) as DotsIndicator?
            if (indicator != null) {
                id = 2131362759
                val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
                if (nativeAdView != null) {
                    id = 2131363153
                    val viewPager = ViewFinder.findChildViewById(2131363153, view) as ViewPager2?
                    if (viewPager != null) {
                        return OnBoardingBinding(view as ConstraintLayout, btnNext, indicator, nativeAdView, viewPager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val viewModel: OnBoardingViewModel by viewModel()
    /**
     * Hands the same view-model instance to helpers that take a Lazy; it is resolved only when
     * read.
     */
    val onBoardingState: Lazy<OnBoardingViewModel> = lazy { viewModel }
    /**
     * Assigned in initObservers; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: OnboardingPagerAdapter

    override fun initViews() {
        ScreenHelpers.handleBack(this, OnBoardingAction(this, 0))
        binding.btnNext.setOnClickListener(this)
        // Every page index the callback reports goes into currentPage, so swipes and the Next
        // button write the same state.
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback { viewModel.currentPage.value = it })
    }

    override fun initObservers() {
        // Stores the seen flag as soon as the screen is set up, not when the last page is passed;
        // apply writes to disk asynchronously.
        preferences().sharedPreferences.edit().putBoolean("pref_on_boarding", true).apply()
        pagerAdapter = OnboardingPagerAdapter(this, 1)
        binding.viewPager.adapter = pagerAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
    }

    override fun initListeners() {
        viewModel.pageState.collectWithLifecycle(viewLifecycleOwner, OnBoardingPageCollector(this)::emit)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_next) {
            val currentPage = viewModel.pageState.value

            // Example: with three entries lastIndex is 2, so a click on page 2 takes this branch
            // and clicks on pages 0 and 1 advance instead.
            if (currentPage == FeatureOnBoarding.entries.lastIndex) {
                val viewType: Map<String, *>? = null
                ScreenHelpers.logEvent(this, "click_next_ob3", viewType)
                val nextSignal = OnBoardingAction(this, 1)
                // The continuation is handed to the interstitial helper instead of being run here.
                ScreenHelpers.showInterstitial(this, "full_start", nextSignal)
            } else {
                // Example: on page 1 this writes 2 and logs "click_next_ob2"; any page past 1 that
                // is not the last advances without logging, because the null name hits the return.
                viewModel.currentPage.value = currentPage + 1
                val eventName = when (currentPage) {
                    0 -> "click_next_ob1"
                    1 -> "click_next_ob2"
                    else -> null
                } ?: return
                ScreenHelpers.logEvent(this, eventName, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val eventName = "screen_view"
        val screenName = "OnBoardingFragment"
        val screenClass = "OnBoardingFragment"
        val key1 = "screen_name"
        val value1 = screenName
        val key2 = "screen_class"
        val value2 = screenClass
        val params = mapOf(
            key1 to value1,
            key2 to value2
        )
        // A tracker is built anew on each resume; the event carries the fragment's name under both
        // keys.
        val tracker = AnalyticsBuilder(requireContext()).build().tracker()
        tracker.logEvent(params, eventName)
    }

    companion object {

        const val initialIndex = 0
    }
}
