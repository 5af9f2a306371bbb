/*
 * Reacts to the full-screen events of one shown interstitial and keeps the manager's shared state
 * in step: isShowing, the cache of loaded ads and the last dismissal time. On show it also closes
 * a loading screen opened with request code 1001 and may preload the next ad. Dismissal and show
 * failure both run the caller's dismiss action, then the optional closed Runnable.
 */
package ads

import adsapi.AdListener
import app.ads.AdEvent
import android.app.Activity
import android.util.Log

class InterstitialShowCallback(
    private val onDismiss: () -> Unit,
    private val loader: InterstitialManager,
    private val placementKey: String,
    private val activity: Activity,
    private val adKey: String,
    private val onClosed: Runnable?,
    private val cacheKey: String,
    private val reloadOnShow: Boolean
) : AdListener {

    override fun onShown(event: AdEvent) {
        Log.d("ExamplePreloadInterstitial", "onAdShowedFullScreenContent: ")

        loader.isShowing = true
        // The cache entry is removed once shown, so a later lookup by cacheKey will not find this
        // ad.
        loader.loadedAds.remove(cacheKey)
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            activity.finishActivity(1001)
        }

        // Splash placements are never reloaded from here; other placements reload only when
        // reloadOnShow is set, whereas a show failure reloads regardless of that flag.
        if ( placementKey != "splash" && reloadOnShow) {
            loader.preload(activity, adKey, null)
        }
    }

    override fun onDismissed(event: AdEvent) {
        Log.d("ExamplePreloadInterstitial", "onAdDismissedFullScreenContent: ")
        onDismiss.invoke()

        loader.lastDismissedAt = System.currentTimeMillis()
        loader.isShowing = false
        onClosed?.run()
    }

    override fun onShowFailed(error: String) {
        Log.d("ExamplePreloadInterstitial", "onAdFailedToShowFullScreenContent: $error")
        onDismiss.invoke()

        loader.isShowing = false
        if ( placementKey != "splash") {
            loader.preload(activity, adKey, null)
        }
        loader.handleShowFailed(activity, onClosed, onDismiss)
        onClosed?.run()
    }
}
