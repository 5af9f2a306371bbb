package nativead

import adconfig.AdEntry
import adconfig.AdUnit
import adconfig.AdsConfigProvider
import ads.NativeAdLoader
import ads.NativeAdViewTracker
import ads.core.AdvancedAd
import ads.nativead.AdmobNativeAd
import ads.nativead.FacebookNativeAd
import adsapi.LoadedNativeAd
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdLoadCallback
import app.ads.NativeAdCallback
import com.braly.ads.NativeAdView
import kotlin.jvm.internal.Ref
import tracking.TrackingRegistry

/** Native ads, loaded ahead per unit name and shown once each in a NativeAdView. */
class NativeAdManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val settingsProvider get() = configProvider
    val loadedAds = HashMap<String, LoadedNativeAd>()
    val loadingKeys = HashSet<String>()

    /** Key whose ad stands in when a placement has none loaded. */
    var backupName: String? = null

    fun hasLoadedAd(placementKey: String?, backupKey: String?): Boolean =
        listOfNotNull(placementKey, backupKey).any { unitName(it) in loadedAds }

    fun preload(activity: Activity, placementKey: String) {
        load(activity, placementKey, null, null)
    }

    /**
     * Loads an ad for [key] (a placement or unit key) unless one is loaded or loading, falling back
     * to [backupKey] when none fills; [callback] hears the outcome.
     */
    fun load(context: Context, key: String, backupKey: String?, callback: AdLoadCallback?) {
        val unit = configProvider.unitFor(key)
        if (unit == null) {
            callback?.onFailed("$key has no enabled unit")
            return
        }
        if (unit.name in loadedAds) {
            callback?.onLoaded()
            return
        }
        if (!loadingKeys.add(unit.name)) {
            callback?.onFailed("$key is already loading")
            return
        }
        loadNativeInternal(context, key, configProvider.sourcesFor(unit).toMutableList(), object : NativeAdCallback {
            override fun onSuccess(ad: LoadedNativeAd) {
                loadingKeys.remove(unit.name)
                loadedAds[unit.name] = ad
                callback?.onLoaded()
            }

            override fun onFailed(error: String) {
                loadingKeys.remove(unit.name)
                if (backupKey != null) load(context, backupKey, null, callback) else callback?.onFailed(error)
            }
        })
    }

    /** Loads the first entry of [adQueue]; a failure goes on with the rest (NativeAdLoader). */
    fun loadNativeInternal(context: Context, placementKey: String, adQueue: MutableList<AdEntry>, callback: NativeAdCallback?) {
        val entry = adQueue.firstOrNull()
        if (entry == null) {
            callback?.onFailed("$placementKey: no source filled")
            return
        }
        val ad: AdvancedAd = if (entry.type == "facebook") FacebookNativeAd(entry.id) else AdmobNativeAd(entry.id)
        ad.load(context, NativeAdLoader(callback, placementKey, context, this, adQueue, entry))
    }

    /**
     * Shows the ad loaded for [placementKey], else for [backupKey] or backupName, in [nativeView];
     * without one the view is hidden. With a [handler], the ad's time on screen is tracked until the
     * fragment's view goes. With [reload], the placement is loaded again for its next show.
     */
    fun showNative(
        fragment: Fragment,
        handler: Handler?,
        placementKey: String?,
        backupKey: String?,
        nativeView: NativeAdView,
        reload: Boolean
    ) {
        val key = listOfNotNull(placementKey, backupKey, backupName).firstOrNull { unitName(it) in loadedAds }
        if (key == null || !show(key, nativeView)) {
            nativeView.visibility = View.GONE
        } else if (handler != null && fragment.view != null) {
            configProvider.unitFor(key)?.let { track(fragment, handler, it) }
        }
        val context = fragment.context
        if (reload && placementKey != null && context != null) load(context, placementKey, null, null)
    }

    /** Shows [key]'s loaded ad in [nativeView]; false when there is none. */
    fun show(key: String, nativeView: NativeAdView): Boolean {
        val ad = unitName(key)?.let { loadedAds.remove(it) } ?: return false
        ad.show(nativeView)
        nativeView.visibility = View.VISIBLE
        return true
    }

    private fun track(fragment: Fragment, handler: Handler, unit: AdUnit) {
        TrackingRegistry.start("${fragment.javaClass.simpleName}_${unit.unitId}")
        val tracker = NativeAdViewTracker(handler, Ref.BooleanRef(), fragment, true, unit)
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = tracker.stopTracking()
        })
    }

    private fun unitName(key: String): String? = configProvider.unitFor(key)?.name
}
