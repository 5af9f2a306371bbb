package nativead

import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdLoadCallback
import com.braly.ads.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Native ads, loaded ahead per unit name and shown once each in a NativeAdView. */
class NativeAdManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val loadedAds = HashMap<String, NativeAd>()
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
        loadWaterfall<NativeAd>(configProvider.sourcesFor(unit), { source, result ->
            AdLoader.Builder(context, source.id)
                .forNativeAd { ad -> result(ad) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) = result(null)
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }) { ad ->
            loadingKeys.remove(unit.name)
            when {
                ad != null -> {
                    loadedAds[unit.name] = ad
                    callback?.onLoaded()
                }
                backupKey != null -> load(context, backupKey, null, callback)
                else -> callback?.onFailed("$key: no source filled")
            }
        }
    }

    /**
     * Shows the ad loaded for [placementKey], else for [backupKey] or backupName, in [nativeView];
     * without one the view is hidden. [handler] is the caller's view-tracking handler. With
     * [reload], the placement is loaded again for its next show.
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
        val ad = key?.let { loadedAds.remove(unitName(it)) }
        if (ad == null) {
            nativeView.visibility = View.GONE
        } else {
            nativeView.removeAllViews()
            nativeView.addView(TextView(nativeView.context).apply {
                text = listOfNotNull(ad.headline, ad.body).joinToString("\n")
            })
            nativeView.visibility = View.VISIBLE
        }
        val context = fragment.context
        if (reload && placementKey != null && context != null) load(context, placementKey, null, null)
    }

    private fun unitName(key: String): String? = configProvider.unitFor(key)?.name
}
