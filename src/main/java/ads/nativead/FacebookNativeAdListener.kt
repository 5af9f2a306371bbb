/*
 * Receives Facebook callbacks for one FacebookNativeAd and forwards them. A successful load stores
 * the ad on the wrapper and notifies the loader, and an error notifies failure. Clicks and
 * impressions update shared per-unit counters. Those two paths need a non-null unitId, which they
 * assert with !!.
 */
package ads.nativead

import android.util.Log
import app.metrics.ImpressionCounts
import app.stats.AdStats
import app.stats.AdStatsStore
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import ads.NativeAdLoader
import ads.helper.AdHelper

private const val TAG = "TAG::"

class FacebookNativeAdListener(private val advertisement: FacebookNativeAd,
                               private val listener: NativeAdLoader?) : NativeAdListener {
    override fun onError(ad: Ad?, error: AdError?) {
        Log.d(TAG, "FacebookNativeAdvertisement error load: ${advertisement.unitId} + ${error?.errorMessage}")
        // When there is no loader, an error is only logged.
        if (listener != null) {
            error?.errorMessage
            listener.notifyLoadFailure()
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.d(TAG, "FacebookNativeAdvertisement loaded: ${advertisement.unitId}")
        // Only a NativeAd replaces the wrapper's ad and starts its media download; notifyLoaded is
        // sent for any ad that arrives.
        if (ad is NativeAd) {
            advertisement.nativeAd = ad
            ad.downloadMedia()
        }
        listener?.notifyLoaded(advertisement)
    }

    override fun onAdClicked(ad: Ad?) {
        Log.d(TAG, "FacebookNativeAdvertisement onAdClicked: ${advertisement.unitId}")
        // Track ad click for statistics
        val store = AdStatsStore.instance.store
        val unitId = advertisement.unitId!!
        // getOrPut creates AdStats the first time a unit is seen, so later clicks add to the same
        // object.
        val stats = store.unitStats.getOrPut(unitId) { AdStats() }
        stats.clicks++
        store.update(unitId)
        AdStatsStore.instance.store.markAdClicked(unitId, true)
        // This only runs once show has set adView on the wrapper.
        advertisement.adView?.let { view ->
            AdHelper.showAdView(view)
        }
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.d(TAG, "FacebookNativeAdvertisement onLoggingImpression: ${advertisement.unitId}")
        
        // Increment global impression counter
        val unitId = advertisement.unitId!!
        // A missing entry counts as 0, so the first impression stores 1 and the next stores 2.
        ImpressionCounts.counts[unitId] = (ImpressionCounts.counts[unitId] ?: 0) + 1
        
        // Also track in AdStatsStore for statistics
        val store = AdStatsStore.instance.store
        // Impressions are counted both in ImpressionCounts and in this store's AdStats for the
        // same unit.
        val stats = store.unitStats.getOrPut(unitId) { AdStats() }
        stats.impressions++
        
        // Log impression details
        val currentCount = stats.impressions
        Log.d(TAG, "Impression incremented for unit: ${unitId}. Total impressions: $currentCount")
    }
}
