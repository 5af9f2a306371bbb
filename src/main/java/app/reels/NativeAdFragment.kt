/*
 * A fragment that shows a native ad or, while none is ready, a shimmer placeholder. createBinding
 * builds the binding from the inflated layout by finding each required child by id, and throws
 * with the resource name of the first one it cannot find. initObservers gets or creates the shared
 * AdManager for the activity. If an ad for the key is already loaded, it fills the ad view at
 * once. Otherwise it shows the placeholder and swaps in the ad when the load callback reports
 * success.
 */
package app.reels

import app.ads.AdManager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.braly.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout

import app.databinding.NativeAdBinding
import app.shimmer.NativeShimmerBinding
import app.ui.fragment.BaseBindingFragment
import views.ViewFinder
import com.ixlefen.craze.challenge.funfest.filters.R

class NativeAdFragment : BaseBindingFragment<NativeAdBinding>() {

    companion object {
        const val INITIAL_COUNT = 0
    }

    /**
     * The lookups are nested so each runs only if the previous view was found. Before each lookup,
     * missingId or placeholderMissingId is set to the id about to be searched, so a failure names
     * exactly that view. The outer lookups search the inflated root; the inner ones search inside
     * placeholderView.
     */
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): NativeAdBinding {
        val view = layoutInflater.inflate(R.layout.fragment_native_ad, group, false)
        val layout = view as FrameLayout
        var missingId = 2131362759
        val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
        if (nativeAdView != null) {
            missingId = 2131362975
            val placeholderView = ViewFinder.findChildViewById(2131362975, view)
            if (placeholderView != null) {
                var placeholderMissingId = 2131361872
                val firstText = ViewFinder.findChildViewById(2131361872, placeholderView) as TextView?
                if (firstText != null) {
                    placeholderMissingId = 2131361983
                    val secondText = ViewFinder.findChildViewById(2131361983, placeholderView) as TextView?
                    if (secondText != null) {
                        placeholderMissingId = 2131362352
                        // This image view is only checked for presence; it is not passed into
                        // NativeShimmerBinding.
                        if ((ViewFinder.findChildViewById(2131362352, placeholderView) as ImageView?) != null) {
                            placeholderMissingId = 2131362887
                            val thirdText = ViewFinder.findChildViewById(2131362887, placeholderView) as TextView?
                            if (thirdText != null) {
                                placeholderMissingId = 2131362971
                                val shimmer = ViewFinder.findChildViewById(2131362971, placeholderView) as ShimmerFrameLayout?
                                if (shimmer != null) {
                                    val placeholder = NativeShimmerBinding(
                                        placeholderView as ConstraintLayout,
                                        firstText,
                                        secondText,
                                        thirdText,
                                        shimmer
                                    )
                                    // The root FrameLayout fills both the root slot and its own
                                    // field of the binding.
                                    return NativeAdBinding(layout, layout, nativeAdView, placeholder)
                                }
                            }
                        }
                    }
                }
                // Reached when any child inside the placeholder is missing.
                val resourceName = placeholderView.resources.getResourceName(placeholderMissingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        // Reached when the ad view or the placeholder container itself is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Does nothing when the fragment is not attached to an activity. Without the argument, the key
     * defaults to "native_trend".
     */
    override fun initObservers() {
        val activity = activity ?: return
        val key = arguments?.getString("arg_native_key") ?: "native_trend"
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance!!
        if (adManager.hasLoadedAd(key)) {
            val nativeAdView = binding!!.nativeAdView
            adManager.loadNativeAd(this, key, nativeAdView)
            binding!!.nativeAdView.visibility = View.VISIBLE
            binding!!.placeholder.getRoot().visibility = View.GONE
        } else {
            binding!!.nativeAdView.visibility = View.GONE
            binding!!.placeholder.getRoot().visibility = View.VISIBLE
            // The callback receives a success flag; on failure the placeholder stays visible and
            // the ad view stays hidden.
            adManager.loadAdAndRun(activity, key) {
                if (it) {
                    adManager.loadNativeAd(this, key, binding!!.nativeAdView)
                    binding!!.nativeAdView.visibility = View.VISIBLE
                    binding!!.placeholder.getRoot().visibility = View.GONE
                }
            }
        }
    }
}
