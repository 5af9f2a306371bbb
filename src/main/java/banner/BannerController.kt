/*
 * Loads a banner for a slot by handing the enabled ad sources to loadWaterfall, with loadAdView as
 * the request made for each source. The final callback gets a filled AdView or null. A filled view
 * becomes the container's only child, the container is shown, and callback hears onAdLoaded. With
 * no view, the container is hidden and callback hears onAdFailed.
 */
package banner

import adconfig.AdSource
import adconfig.loadWaterfall
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ads.PreloadBannerManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import listener.BannerCallback
import nativead.NativeAdManager

/** Loads banners into their slots; preloaded ones are kept by [preloadBannerManagement]. */
class BannerController(
    val nativeManager: NativeAdManager,
    val preloadBannerManagement: PreloadBannerManager
) {
    /** Loads through [sources] into [container]; when none fills, the container is hidden. */
    fun loadBanner(
        activity: Activity,
        adUnitKey: String,
        unitName: String,
        sources: ArrayList<AdSource>,
        container: ViewGroup,
        callback: BannerCallback?
    ) {
        // Sources whose enabled flag is false are dropped before the waterfall starts.
        loadWaterfall<AdView>(sources.filter { it.enabled }, { source, result -> loadAdView(activity, source, result) }) { view ->
            if (view == null) {
                Log.d("TAG::", "loadBanner: $adUnitKey ($unitName) not filled")
                // GONE, not INVISIBLE, so an unfilled slot takes no layout space.
                container.visibility = View.GONE
                callback?.onAdFailed()
            } else {
                // Clears any banner left from an earlier load, so the slot holds only this view.
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
                callback?.onAdLoaded(view)
            }
        }
    }

    companion object {
        /** One banner request to [source]: [result] gets the filled view, or null. */
        @JvmStatic
        fun loadAdView(activity: Activity, source: AdSource, result: (AdView?) -> Unit) {
            // A new AdView is built for each request, so a view that failed for one source is not
            // reused for the next.
            val adView = AdView(activity)
            adView.adUnitId = source.id
            adView.adSize = AdSize.BANNER
            adView.adListener = object : AdListener() {
                // result gets the same AdView that was loaded, ready to be added to a container.
                override fun onAdLoaded() = result(adView)
                override fun onAdFailedToLoad(error: LoadAdError) = result(null)
            }
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}
