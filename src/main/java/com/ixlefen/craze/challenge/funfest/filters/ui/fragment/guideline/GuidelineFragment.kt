/*
 * Shows a paged guideline walkthrough for a video, moving forward one page per next click and
 * opening the camera with that video from the last page. Inflation looks up five views and builds
 * the binding from them. Setup then wires the back handling, the next button and a pager callback
 * that stores each reported page index in the view model's currentPageState. The view model's
 * currentPage value is read by the click and back handlers to choose analytics events, and it is
 * collected to move the pager. Setting up the pager also clears the pref_show_guideline
 * preference.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.guideline

import app.ui.lists.OnboardingPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.BaseBindingFragment
import app.camera.CameraFragmentArgs
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.GuidelineItem
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import app.ui.ScreenHelpers
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.GuidelineBinding
import guideline.GuidelineFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.PageChangeCallback
import tracking.logEvent
import util.collectWithLifecycle
import viewmodel.GuidelineViewModel

class GuidelineFragment :
    BaseBindingFragment<GuidelineBinding>(),
    View.OnClickListener {

    private val args by navArgs<GuidelineFragmentArgs>()
    /**
     * Read from the navigation arguments on first access. The only reader is the last-page branch
     * of onClick, which passes it into the camera arguments.
     */
    private val video: Video by lazy {
        args.video
    }
    val viewModel: GuidelineViewModel by viewModel()
    private var adapter: OnboardingPagerAdapter? = null
    private var isInitialized = false

    fun guidelineState(): GuidelineViewModel = viewModel

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): GuidelineBinding {
        val view = layoutInflater.inflate(R.layout.fragment_guideline, parent, false)
        // id always holds the ID of the view being looked up. When a lookup returns null, the
        // exception names that view's resource. Views are checked in a fixed order, and the first
        // missing one ends the search.
        var id = 2131362001
        val textView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362001)
        if (textView != null) {
            id = 2131362130
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, 2131362130)
            if (dotsIndicator != null) {
                id = 2131362433
                val ivNext = ViewBindings.findChildViewById<ImageView>(view, 2131362433)
                if (ivNext != null) {
                    id = 2131362759
                    val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, 2131362759)
                    if (nativeAdView != null) {
                        id = 2131363153
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131363153)
                        if (viewPager != null) {
                            return GuidelineBinding(
                                view as ConstraintLayout,
                                textView,
                                dotsIndicator,
                                ivNext,
                                nativeAdView,
                                viewPager
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        // The back lambda runs the shared back handling and then yields true.
        ScreenHelpers.handleBack(this) {
            handleBackPress(this@GuidelineFragment); true
        }
        ScreenHelpers.setToolbarBack(this) {
            handleBackPress(this@GuidelineFragment)
        }

        // The binding!! calls need a binding to exist already; if none exists, each one throws a
        // NullPointerException.
        binding!!.ivNext.setOnClickListener(this)

        val viewPager: ViewPager2 = binding!!.viewPager
        // Each position the pager reports is written into currentPageState, so a swipe updates the
        // same state that the next button changes.
        viewPager.registerOnPageChangeCallback(PageChangeCallback { position ->
            viewModel.currentPageState.value = position
        })
    }

    override fun initObservers() {
        // This writes false every time the pager is set up, not only the first time; apply() saves
        // it asynchronously.
        getService().sharedPreferences.edit().putBoolean("pref_show_guideline", false).apply()
        adapter = OnboardingPagerAdapter(this, 0)
        binding!!.viewPager.adapter = adapter
        // The adapter is assigned before attachTo, so the indicator attaches to a pager that
        // already has pages.
        binding!!.dotsIndicator.attachTo(binding!!.viewPager)
    }

    override fun initListeners() {
        // Each emitted page becomes the pager's current item. The binding?. chain makes an
        // emission that arrives without a binding do nothing.
        viewModel.currentPage.collectWithLifecycle(viewLifecycleOwner) { page ->
            binding?.viewPager?.currentItem = page
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mIvNext -> {
                // The page is read once. For example, on page 0 a click logs click_next_guideline1
                // and sets currentPageState to 1. On the last index the screen navigates instead
                // and leaves the page unchanged.
                val currentPage = viewModel.currentPage.value
                // The last guideline page opens the camera instead of advancing
                if (currentPage == GuidelineItem.entries.lastIndex) {
                    logEvent("click_next_guideline3")
                    val bundle = CameraFragmentArgs(video, "").toBundle()
                    ScreenHelpers.navigateWithArgs(this, bundle, R.id.actionGuidelineToCamera)
                    return
                }
                // Pages outside 0–2 log nothing here but still advance by one.
                when (viewModel.currentPage.value) {
                    0 -> logEvent("click_next_guideline1")
                    1 -> logEvent("click_next_guideline2")
                    2 -> logEvent("click_next_guideline3")
                }
                viewModel.currentPageState.value = currentPage + 1
            }
        }
    }

    companion object {
        private const val DEFAULT_PAGE = 0

        @JvmStatic
        fun handleBackPress(fragment: GuidelineFragment) {
            // Pages 0, 1 and 2 each log their own back event, and any other index logs nothing.
            // The screen is popped from the back stack in every case.
            when (fragment.viewModel.currentPage.value) {
                0 -> {
                    fragment.logEvent("click_back_guideline1")
                }

                1 -> fragment.logEvent("click_back_guideline2")
                2 -> {
                    fragment.logEvent("click_back_guideline3")
                }
            }
            ScreenHelpers.popBackStack(fragment)
        }
    }
}
