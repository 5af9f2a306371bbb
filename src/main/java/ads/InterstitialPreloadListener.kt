/*
 * Finishes one preload of an interstitial key. On either outcome it clears the key from the
 * manager's in-progress set and runs the optional follow-up; only a success also caches the ad
 * under that key.
 */
package ads

import adsapi.AdLoadCallback
import adsapi.LoadedAd
import android.util.Log

class InterstitialPreloadListener(
    private val adKey: String,
    private val loader: InterstitialManager,
    private val onLoaded: Runnable?
) : AdLoadCallback {

    override fun onFailed(error: String) {
        Log.d("ExamplePreloadInterstitial", "onAdFailedToLoad: $adKey - $error")
        loader.loadingKeys.remove(adKey)
        onLoaded?.run()
    }

    override fun onLoaded(ad: LoadedAd) {
        Log.d("ExamplePreloadInterstitial", "onAdLoaded: $adKey")
        loader.loadingKeys.remove(adKey)
        loader.loadedAds[adKey] = ad
        onLoaded?.run()
    }
}
