/*
 * Wraps the caller's load callback for one entry of an interstitial waterfall. A success is passed
 * straight to that callback. A failure drops the current entry from the shared queue and asks the
 * manager to load again from what remains. With a positive retry delay in settings, that retry
 * runs in the activity's lifecycle scope after the delay plus jitter.
 */
package ads

import adconfig.AdEntry
import adsapi.AdLoadCallback
import adsapi.LoadedAd
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.activity.ComponentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class ChainedInterstitialCallback(
    private val callback: AdLoadCallback?,
    private val activity: Activity,
    private val loader: InterstitialManager,
    private val adQueue: MutableList<AdEntry>,
    private val currentAd: AdEntry,
    private val placementKey: String
) : AdLoadCallback {

    override fun onFailed(error: String) {
        val owner = activity as? ComponentActivity
        val settings = loader.settingsProvider.getSettings()
        // Missing settings or a missing general section count as zero, which takes the immediate
        // path.
        val retryDelay = settings?.general?.retryDelayMs ?: 0

        if (retryDelay > 0) {
            // If the activity is not a ComponentActivity there is no lifecycle scope, so nothing
            // is retried and this callback does not pass the failure on.
            owner?.let {
                it.lifecycleScope.launch {
                    // configured retry delay plus a random jitter of up to 500 ms
                    delay((Random.nextInt(0, 500) + retryDelay).toLong())
                    adQueue.remove(currentAd)
                    loader.loadInterstitial(activity, placementKey, adQueue, callback)
                }
            }
        } else {
            adQueue.remove(currentAd)
            loader.loadInterstitial(activity, placementKey, adQueue, callback)
        }
    }

    override fun onLoaded(ad: LoadedAd) {
        callback!!.onLoaded(ad)
    }
}
