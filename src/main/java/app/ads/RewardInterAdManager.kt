/*
 * Loads rewarded interstitials for a unit by trying its enabled sources one at a time, each only
 * after the one before it failed; RewardInterLoadListener then stores the ad in loadedAds under
 * the unit id.
 */
package app.ads

import adconfig.AdSource
import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/** Rewarded interstitials, loaded ahead and kept per unit name. */
class RewardInterAdManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val loadedAds = HashMap<String, RewardedInterstitialAd>()
    val loadingUnits = HashSet<String>()

    fun load(activity: Activity, unitId: String, sources: ArrayList<AdSource>, listener: RewardInterLoadListener) {
        // The listener's onResult clears this entry, whether or not an ad came.
        loadingUnits.add(unitId)
        loadWaterfall<RewardedInterstitialAd>(sources.filter { it.enabled }, { source, result ->
            RewardedInterstitialAd.load(activity, source.id, AdRequest.Builder().build(),
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedInterstitialAd) = result(ad)
                    // Null moves the waterfall to the next source; after the last one fails,
                    // onResult gets null.
                    override fun onAdFailedToLoad(error: LoadAdError) = result(null)
                })
        }, listener::onResult)
    }
}
