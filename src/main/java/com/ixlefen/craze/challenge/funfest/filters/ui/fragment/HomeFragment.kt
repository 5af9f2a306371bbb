/*
 * Home screen built on a coordinator layout with a bottom navigation, a camera button, a settings
 * icon and banner and native ad slots. createBinding inflates the layout and checks each required
 * view in a fixed order. initViews wires the back, camera and settings clicks. initObservers ties
 * the bottom navigation to the child nav host, clears the first-time flag, loads ads and picks
 * which ad slot is visible. On destroy, if the configured ad type is interstitial, ads are torn
 * down and the app-open observer is removed from the process lifecycle.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import ads.AdController
import app.ads.AdManager

import adformat.AdFormat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import app.ui.fragment.BaseBindingFragment

import androidx.viewbinding.ViewBinding

import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import databinding.FragmentHomeBinding

import androidx.navigation.ui.setupWithNavController
import app.camera.CameraFragmentArgs

import flow.FlowUtils

import kotlinx.coroutines.launch

import openad.AppOpenObserver

import views.ViewFinder

class HomeFragment :
    BaseBindingFragment<FragmentHomeBinding>() {

    // Inflates the layout and binds its views; a missing required view is reported by its ID
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_home, container, false)
        // missingId is set to each ID just before that ID is looked up, so when a lookup returns
        // null the exception names that view; the second native ad lookup leaves it unchanged
        // because that view may be null.
        var missingId = 2131361964
        val banner = ViewFinder.findChildViewById(2131361964, view) as LinearLayout?
        if (banner != null) {
            missingId = 2131361986
            // This view and the two other check-only views must exist for binding to succeed, but
            // they are not passed into FragmentHomeBinding.
            if ((ViewFinder.findChildViewById(2131361986, view) as BottomAppBar?) != null) {
                missingId = 2131361985
                val bottomNavigation = ViewFinder.findChildViewById(2131361985, view) as BottomNavigationView?
                if (bottomNavigation != null) {
                    missingId = 2131362226
                    val fab = ViewFinder.findChildViewById(2131362226, view) as FloatingActionButton?
                    if (fab != null) {
                        missingId = 2131362302
                        if ((ViewFinder.findChildViewById(2131362302, view) as FragmentContainerView?) != null) {
                            missingId = 2131362420
                            val imageView = ViewFinder.findChildViewById(2131362420, view) as ImageView?
                            if (imageView != null) {
                                missingId = 2131362482
                                if ((ViewFinder.findChildViewById(2131362482, view) as LinearLayout?) != null) {
                                    missingId = 2131362759
                                    val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
                                    if (nativeAdView != null) {
                                        // The second native ad view is optional: a null here does
                                        // not stop binding, and the field stays nullable, which is
                                        // why initObservers reads it with ?.let.
                                        val nativeAdViewCl =
                                            ViewFinder.findChildViewById(2131362760, view) as NativeAdView?
                                        missingId = 2131363079
                                        val toolbar = ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?
                                        if (toolbar != null) {
                                            // The root is cast to CoordinatorLayout; a layout with
                                            // a different root type would throw ClassCastException
                                            // here.
                                            return FragmentHomeBinding(
                                                view as CoordinatorLayout, banner, bottomNavigation, fab,
                                                imageView, nativeAdView, nativeAdViewCl, toolbar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; getResourceName turns the stored
        // numeric ID into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun initViews() {
        // Back on this screen finishes the hosting activity instead of popping navigation.
        ScreenHelpers.handleBack(this) {
            requireActivity().finish()
            true
        }
        binding.fab.setOnClickListener {
            // The camera needs a challenge video: the feed's first one, once loaded.
            val video = viewModel.homeState.value ?: return@setOnClickListener
            // The video is the camera's first argument, with an empty string as the second, packed
            // through the generated args bundle.
            findNavController().navigate(R.id.cameraFragment, CameraFragmentArgs(video, "").toBundle())
        }
        binding.imageView.setOnClickListener {
            findNavController().navigate(R.id.settingFragment)
        }
    }

    override fun initObservers() {
        // The child nav host in R.id.container drives the bottom navigation; the cast throws if
        // that fragment is absent or of another type.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        binding.bottomNavigation.let { bottomNav ->
            bottomNav.setupWithNavController(navHostFragment.navController)
            // Each destination change copies its label into the toolbar title, so a destination
            // without a label clears the title.
            navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
                binding.toolbar.title = destination.label
            }
        }
        // Reaching the home screen marks first use as done; edit without commit = true applies the
        // change asynchronously.
        getService().sharedPreferences.edit {
            putBoolean("pref_first_time_using", false)
        }

        // Both the banner and native home placements are requested into their slots; which slot is
        // visible is decided separately below.
        ScreenHelpers.showBannerOrNative(
            this, "banner_home", "native_home",
            binding.banner, binding.nativeAdView, null
        )

        // Only layouts that contain the optional second native view load the native_home_cl ad.
        binding.nativeAdViewCl?.let {
            ScreenHelpers.showNativeAd(this, it, "native_home_cl")
        }
        // activity may be null once the fragment is detached, and then no interstitial is shown;
        // otherwise the shared AdManager is created on demand first.
        activity?.let { act ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(act)
            }
            AdManager.instance!!.showInterstitial(act)
        }

        // Placement flags are read synchronously here and only applied to the views inside the
        // launched coroutine.
        val isBannerHome = ScreenHelpers.isPlacementEnabled(requireActivity(), "banner_home")
        val isNativeHome = ScreenHelpers.isPlacementEnabled(requireActivity(), "native_home")
        viewLifecycleOwner.lifecycleScope.launch {
            // The native ad takes the place of the banner when both are enabled
            binding.nativeAdView.visibility = if (isNativeHome) View.VISIBLE else View.GONE
            // With native off and banner on, only the banner shows; with both off, both slots are
            // GONE.
            binding.banner.visibility = if (!isNativeHome && isBannerHome) View.VISIBLE else View.GONE
        }

    }

    override fun initListeners() {
        FlowUtils.observe(
            viewModel.homeState,
            viewLifecycleOwner
        ) { }

        FlowUtils.observe(
            viewModel.homeEvent,
            viewLifecycleOwner
        ) { }

    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs in onDestroy, so activity may already be null, and then nothing is torn down.
        activity?.let { act ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(act)
            }
            // Teardown happens only when the configured ad type is INTERSTITIAL; with other types
            // the ads and the app-open observer are kept.
            if (AdManager.getAdType(act) == AdFormat.INTERSTITIAL) {
                AdController.destroyAds(act)
                // AppOpenObserver.instance must be non-null at this point, or the !! throws.
                ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenObserver.instance!!)
            }
        }

    }

    companion object {

        const val HOME_DEFAULT_FLAG = 0
    }
}
