/*
 * Loads rewarded ads through a unit's waterfall of sources; loadingUnits marks the units in
 * flight, and the listener gets the first RewardedAd served, or null.
 */
package app.ads

import adconfig.AdSource
import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Rewarded ads, loaded ahead and kept per unit name. */
class RewardAdManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val loadedAds = HashMap<String, RewardedAd>()
    val loadingUnits = HashSet<String>()

    fun load(activity: Activity, unitId: String, sources: ArrayList<AdSource>, listener: RewardLoadListener) {
        loadingUnits.add(unitId)
        // Disabled sources are dropped here, so an empty or all-disabled list reports null at
        // once.
        loadWaterfall<RewardedAd>(sources.filter { it.enabled }, { source, result ->
            RewardedAd.load(activity, source.id, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = result(ad)
                // A failure yields null, so the waterfall moves on: with three sources, the second
                // loads only after the first fails.
                override fun onAdFailedToLoad(error: LoadAdError) = result(null)
            })
        }, listener::onResult)
    }
}
