package app.ads

import com.google.android.gms.ads.rewarded.RewardedAd

/** Files a rewarded load's outcome with its manager, then tells the caller. */
class RewardLoadListener(
    private val manager: RewardAdManager,
    private val unitId: String,
    private val callback: RewardLoadCallback
) {
    fun onResult(ad: RewardedAd?) {
        manager.loadingUnits.remove(unitId)
        if (ad == null) return callback.onFailed("load ad error, no source filled $unitId")
        manager.loadedAds[unitId] = ad
        callback.onLoaded()
    }
}
