package app.ads

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** Files a rewarded-interstitial load's outcome with its manager, then tells the caller. */
class RewardInterLoadListener(
    private val manager: RewardInterAdManager,
    private val unitId: String,
    private val callback: AdLoadCallback
) {
    fun onResult(ad: RewardedInterstitialAd?) {
        manager.loadingUnits.remove(unitId)
        if (ad == null) return callback.onFailed("load ad error, no source filled $unitId")
        manager.loadedAds[unitId] = ad
        callback.onLoaded()
    }
}
