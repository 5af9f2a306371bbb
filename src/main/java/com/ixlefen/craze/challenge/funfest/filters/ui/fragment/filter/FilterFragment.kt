/*
 * Lists filters in a RecyclerView under a native ad, with three routes back: the toolbar, the
 * system back action and a back icon. The adapter, the default filter value and the parameters for
 * the activity-scoped FilterViewModel each come from FilterFragmentLambda, with selectors 1, 0 and
 * 2. The lazy values are first read in initObservers and initListeners, after createBinding.
 * initListeners starts the filter load and then observes the filter list.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseBindingFragment
import com.braly.ads.NativeAdView
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import databinding.FilterListBinding
import filters.ui.FilterFragmentAction
import filters.ui.FilterFragmentArgs
import filters.ui.FilterAdapter
import filters.ui.FilterFragmentLambda
import filters.ui.FilterListObserver
import filters.ui.FilterViewModel
import filters.ui.filterLoader
import app.ui.launchInScope
import flow.FlowUtils.observe
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import views.ViewFinder
import com.ixlefen.craze.challenge.funfest.filters.R

class FilterFragment : BaseBindingFragment<FilterListBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Built on first access and kept for as long as the fragment instance lives, so a recreated
     * view is given the same adapter.
     */
    val adapter = lazy { FilterFragmentLambda(this, 1)() as FilterAdapter }

    /**
     * Read lazily; navArgs throws if the fragment has no arguments when they are accessed.
     */
    val args = navArgs<FilterFragmentArgs>()

    /**
     * Evaluated on first use in initListeners and then kept, so later reloads pass the same value.
     */
    val defaultFilters = lazy { FilterFragmentLambda(this, 0)() as Int }

    /**
     * activityViewModel scopes the instance to the host activity; the parameters lambda runs only
     * when the view model is first created.
     */
    val filterViewModel = activityViewModel<FilterViewModel>(parameters = { FilterFragmentLambda(this, 2)() as ParametersHolder })

    /**
     * Follows the same chain as the other screens; the toolbar must exist but is not kept in the
     * binding.
     */
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FilterListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_filter, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = 2131362422
        val ivBack = ViewFinder.findChildViewById(2131362422, view) as ImageView?
        if (ivBack != null) {
            missingId = 2131362772
            val nativeAdViewFilter = ViewFinder.findChildViewById(2131362772, view) as NativeAdView?
            if (nativeAdViewFilter != null) {
                missingId = 2131362898
                val progressBar = ViewFinder.findChildViewById(2131362898, view) as ProgressBar?
                if (progressBar != null) {
                    missingId = 2131362940
                    val recyclerViewFilter = ViewFinder.findChildViewById(2131362940, view) as RecyclerView?
                    if (recyclerViewFilter != null) {
                        missingId = 2131363079
                        if ((ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?) != null) {
                            return FilterListBinding(view as ConstraintLayout, ivBack, nativeAdViewFilter, progressBar, recyclerViewFilter)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // The same FilterFragmentAction class is used for the toolbar back and the system back,
        // with selectors 0 and 1; the back icon uses a shared click listener.
        ScreenHelpers.setToolbarBack(this, FilterFragmentAction(this, 0))
        ScreenHelpers.handleBack(this, FilterFragmentAction(this, 1))
        binding!!.ivBack.setOnClickListener(app.ui.SharedClickListener(this, 6))
    }

    override fun initObservers() {
        with(binding!!) {
            // Each new view gets the same lazily built adapter instance, so its contents carry
            // over to the recreated list.
            recyclerViewFilter.adapter = adapter.value
            recyclerViewFilter.itemAnimator = DefaultItemAnimator()
        }
        ScreenHelpers.logEvent(this, "osv_add_other_filter", null)
        val nativeAdViewFilter = binding!!.nativeAdViewFilter
        ScreenHelpers.showNativeAd(this, nativeAdViewFilter, "native_filter")
    }

    override fun initListeners() {
        // The view model outlives this screen, so each opening starts again on the camera's filter.
        filterViewModel.value.launchInScope { filterViewModel.value.filterLoader(defaultFilters.value) }
        // Tied to viewLifecycleOwner, so the list observer stays with the current view rather than
        // with the fragment.
        observe(filterViewModel.value.filters, viewLifecycleOwner, FilterListObserver(this, null))
    }

    override fun onResume() {
        super.onResume()
        ScreenHelpers.logScreenView(this, "DetailVideo_OtherFilter")
    }
}
