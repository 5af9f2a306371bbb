/*
 * Tracks one entry of a native ad waterfall and moves it on. A fill passes the loaded ad to the
 * caller's callback. A failure removes the current entry from the shared queue and calls the
 * loader to try the remaining ones. A positive retry delay from settings defers that step, in the
 * activity's lifecycle scope, by the delay plus up to 499 ms of jitter.
 */
package ads

import adconfig.AdEntry
import adsapi.LoadedNativeAd
import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ads.NativeAdCallback
import androidx.activity.ComponentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nativeads.AdLoader
import kotlin.random.Random

class NativeAdLoader(
    private val callback: NativeAdCallback?,
    private val placementKey: String,
    private val context: Context,
    private val loader: AdLoader,
    private val adQueue: MutableList<AdEntry>,
    private val currentAd: AdEntry
) {

    fun loadNext() {
        // When the context is not a ComponentActivity and a delay is configured, the retry is
        // dropped; the immediate path works with any context.
        val activity = context as? ComponentActivity
        val settings = loader.settingsProvider.getSettings()
        // Missing settings or general count as zero; for example, retryDelayMs 1000 gives a wait
        // of 1000 to 1499 ms.
        val retryDelay = settings?.general?.retryDelayMs ?: 0

        if (retryDelay > 0) {
            activity?.let {
                it.lifecycleScope.launch {
                    // configured retry delay plus a random jitter of up to 500 ms
                    delay((Random.nextInt(0, 500) + retryDelay).toLong())
                    adQueue.remove(currentAd)
                    loader.loadNativeInternal(context, placementKey, adQueue, callback)
                }
            }
        } else {
            adQueue.remove(currentAd)
            loader.loadNativeInternal(context, placementKey, adQueue, callback)
        }
    }

    /** The current entry did not fill: the waterfall goes on with the rest. */
    fun notifyLoadFailure() {
        Log.d("TAG::", "loadNativeInternal: $placementKey onFailed")
        loadNext()
    }

    fun notifyLoaded(view: LoadedNativeAd) {
        // With a null callback a fill is only logged.
        callback?.onSuccess(view)
        Log.d("TAG::", "loadNativeInternal: $placementKey onSuccess")
    }
}
