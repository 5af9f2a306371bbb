package ads

import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import android.util.Log
import appopen.AdShowCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Interstitials, loaded ahead per unit name and shown once each. */
class AdManager2(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val loadedAds = HashMap<String, InterstitialAd>()
    val loadingKeys = HashSet<String>()
    var isShowingAd = false

    /** Key whose ad stands in when a placement has none loaded. */
    var backupName: String? = null

    /** Loads an ad for [key] (a placement or unit key) unless one is loaded or loading; [onDone] runs either way. */
    fun load(activity: Activity, key: String, onDone: Runnable?) {
        val unit = configProvider.unitFor(key)
        if (unit == null || unit.name in loadedAds || !loadingKeys.add(unit.name)) {
            onDone?.run()
            return
        }
        loadWaterfall<InterstitialAd>(configProvider.sourcesFor(unit), { source, result ->
            InterstitialAd.load(activity, source.id, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = result(ad)
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("TAG::", "interstitial $key: ${error.message}")
                    result(null)
                }
            })
        }) { ad ->
            loadingKeys.remove(unit.name)
            if (ad != null) loadedAds[unit.name] = ad
            onDone?.run()
        }
    }

    fun show(activity: Activity, key: String, callback: AdShowCallback) = show(activity, key, callback, false)

    /** As show, then loads the placement again for its next show. */
    fun showAndReload(activity: Activity, key: String, callback: AdShowCallback) = show(activity, key, callback, true)

    fun show(activity: Activity, key: String, onDone: () -> Unit) = show(activity, key, AdShowCallback(onDone, 0))

    fun showWithReload(activity: Activity, key: String, onDone: () -> Unit) =
        showAndReload(activity, key, AdShowCallback(onDone, 0))

    /** Shows the ad loaded for [key], else backupName's; the callback goes on once it is over, or at once without one. */
    private fun show(activity: Activity, key: String, callback: AdShowCallback, reload: Boolean) {
        val ad = if (isShowingAd) null else take(key) ?: backupName?.let { take(it) }
        if (ad == null) {
            callback.onAdClosed()
            return
        }
        isShowingAd = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = closed()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = closed()

            private fun closed() {
                isShowingAd = false
                callback.onAdClosed()
                if (reload) load(activity, key, null)
            }
        }
        ad.show(activity)
    }

    private fun take(key: String): InterstitialAd? = configProvider.unitFor(key)?.let { loadedAds.remove(it.name) }
}
