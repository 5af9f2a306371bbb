package ads

import adconfig.AdEntry
import adconfig.AdsConfigProvider
import adsapi.AdLoadCallback
import adsapi.LoadedAd
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdEvent
import app.ads.AdManager
import app.ads.AdRequest
import appopen.AdShowCallback
import com.braly.ads.NativeAdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listeners.AdListener
import model.AdInfo
import queue.AdShowQueue
import settings.AdSettings
import com.google.android.gms.ads.AdRequest as LoadRequest

/**
 * Interstitials, loaded ahead per unit name and shown once each. A placement's show goes through its
 * order of units: interstitials, and full-screen natives ("fsn" units) of the native manager.
 */
class InterstitialManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val settingsProvider get() = configProvider
    val loadedAds = HashMap<String, LoadedAd>()

    /** The unit names with an ad loaded. */
    val loadedAdUnits: MutableSet<String> get() = loadedAds.keys
    val loadingKeys = HashSet<String>()
    var isShowingAd = false
    var isShowing by this::isShowingAd

    /** When the last full-screen ad was closed. */
    var lastShownTime = 0L
    var lastDismissedAt by this::lastShownTime

    /** The unit of the interstitial shown last. */
    var adUnitId = ""

    /** Key whose ad stands in when a placement has none loaded. */
    var backupName: String? = null

    fun load(activity: Activity, key: String, onDone: Runnable?) = preload(activity, key, onDone)

    /** Loads an ad for [key] (a placement or unit key) unless one is loaded or loading; [onLoaded] runs either way. */
    fun preload(activity: Activity, key: String, onLoaded: Runnable?) {
        val unit = configProvider.unitFor(key)
        if (unit == null || unit.name in loadedAds || !loadingKeys.add(unit.name)) {
            onLoaded?.run()
            return
        }
        val sources = configProvider.sourcesFor(unit).toMutableList()
        loadInterstitial(activity, key, sources, InterstitialPreloadListener(unit.name, this, onLoaded))
    }

    /** As preload; [listener] hears whether an ad for [key] is loaded once the load is over. */
    fun loadAd(activity: Activity, key: String, listener: AdListener?) {
        preload(activity, key, listener?.let {
            Runnable { if (hasAd(key)) it.onAdLoaded(AdInfo(key)) else it.onAdFailed("$key: no ad loaded") }
        })
    }

    /** Loads the first source of [adQueue]; a failure goes on with the rest (ChainedInterstitialCallback). */
    fun loadInterstitial(activity: Activity, placementKey: String, adQueue: MutableList<AdEntry>, callback: AdLoadCallback?) {
        val entry = adQueue.firstOrNull()
        if (entry == null) {
            callback?.onFailed("$placementKey: no source filled")
            return
        }
        val step = ChainedInterstitialCallback(callback, activity, this, adQueue, entry, placementKey)
        InterstitialAd.load(activity, entry.id, LoadRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = step.onLoaded(Interstitial(ad, entry.id))
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d("TAG::", "interstitial $placementKey: ${error.message}")
                step.onFailed(error.message)
            }
        })
    }

    fun show(activity: Activity, key: String, callback: AdShowCallback) = show(activity, key, callback, false)

    /** As show; a full-screen native shown is then loaded again. */
    fun showAndReload(activity: Activity, key: String, callback: AdShowCallback) = show(activity, key, callback, true)

    fun show(activity: Activity, key: String, onDone: () -> Unit) = show(activity, key, AdShowCallback(onDone, 0))

    fun showWithReload(activity: Activity, key: String, onDone: () -> Unit) =
        showAndReload(activity, key, AdShowCallback(onDone, 0))

    /**
     * Shows the units of [key]'s order one after another (backupName's when none of them has an ad),
     * after the loading screen; the callback goes on once, when they are over, or at once with ads off
     * or nothing to show.
     */
    private fun show(activity: Activity, key: String, callback: AdShowCallback, reload: Boolean) {
        val order = configProvider.unitKeysFor(key).takeIf { keys -> keys.any { isLoaded(activity, it) } }
            ?: listOfNotNull(backupName).filter { isLoaded(activity, it) }
        if (!AdSettings.isEnabled() || isShowing || order.isEmpty()) {
            callback.onAdClosed()
            return
        }
        val closed = AtomicBoolean()
        val done = Runnable { if (closed.compareAndSet(false, true)) callback.onAdClosed() }
        val pending = order.toMutableList()
        val showOne = AdShowLambda(order[0], ArrayList(order), this, activity, AdRequest(key, reload), order[0], key, done, 0)
        val loadingMs = settingsProvider.getSettings()?.general?.loadingScreenMs ?: 0L
        val wait = LoadingScreenWait(pending, done, true, loadingMs, activity, AdShowQueue(pending, showOne, done))
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch(start = CoroutineStart.UNDISPATCHED) { wait(this) }
    }

    /** Shows [adKey]'s interstitial for [placementKey]; without one loaded the show fails at once. */
    fun showInterstitial(
        activity: Activity,
        adKey: String,
        placementKey: String,
        reloadOnShow: Boolean,
        onClosed: Runnable?,
        onDismiss: () -> Unit
    ) {
        val cacheKey = configProvider.unitFor(adKey)?.name ?: adKey
        val listener = InterstitialShowCallback(onDismiss, this, placementKey, activity, adKey, onClosed, cacheKey, reloadOnShow)
        val ad = loadedAds[cacheKey] ?: return listener.onShowFailed("$adKey: no ad loaded")
        adUnitId = cacheKey
        ad.show(activity, listener)
    }

    /** After a failed show, the loading screen put up for it is closed; the callbacks go on by themselves. */
    fun handleShowFailed(activity: Activity, onClosed: Runnable?, onDismiss: () -> Unit) {
        closeLoadingScreen(activity)
    }

    /** Shows [adKey]'s full-screen native over [activity]; [onDismiss] runs once it is closed, or at once without one. */
    fun showLoadedAd(activity: Activity, adKey: String, request: AdRequest?, onDismiss: () -> Unit) {
        val natives = nativeManager(activity)
        val view = NativeAdView(activity)
        closeLoadingScreen(activity)
        if (!natives.show(adKey, view)) return onDismiss()
        isShowing = true
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(view)
        dialog.setOnDismissListener {
            isShowing = false
            lastDismissedAt = System.currentTimeMillis()
            onDismiss()
            if (request?.reload == true) natives.preload(activity, adKey)
        }
        dialog.show()
    }

    /** Loads [adKey]'s full-screen native, then shows it as showLoadedAd does. */
    fun loadAndShowAd(activity: Activity, adKey: String, request: AdRequest, onDismiss: () -> Unit) {
        val next = Runnable { showLoadedAd(activity, adKey, request, onDismiss) }
        nativeManager(activity).load(activity, adKey, null, app.ads.AdLoadCallback(next))
    }

    private fun closeLoadingScreen(activity: Activity) {
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            activity.finishActivity(1001)
        }
    }

    private fun hasAd(key: String) = configProvider.unitFor(key)?.let { it.name in loadedAds } == true

    private fun isLoaded(activity: Activity, key: String) = hasAd(key) || nativeManager(activity).hasLoadedAd(key, null)

    private fun nativeManager(activity: Activity) = shared(activity).nativeManager

    /** A Google interstitial as the show flows take it. */
    private class Interstitial(private val ad: InterstitialAd, private val unitId: String) : LoadedAd {
        override fun show(activity: Activity, listener: adsapi.AdListener) {
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() = listener.onShown(AdEvent(unitId))
                override fun onAdDismissedFullScreenContent() = listener.onDismissed(AdEvent(unitId))
                override fun onAdFailedToShowFullScreenContent(error: AdError) = listener.onShowFailed(error.message)
            }
            ad.show(activity)
        }
    }

    companion object {
        /** Whether [key] has an ad ready in the app's ad manager: an interstitial, or a (full-screen) native. */
        @JvmStatic
        fun isAdLoaded(activity: Activity, key: String): Boolean = shared(activity).getInterstitial().isLoaded(activity, key)

        private fun shared(activity: Activity) = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
    }
}
