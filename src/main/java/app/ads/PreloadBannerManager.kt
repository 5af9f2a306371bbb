/*
 * Preloads banners per unit: load resolves the key to a unit, hands back a kept banner at once, or
 * else runs the unit's enabled sources through loadWaterfall and keeps the first view served under
 * the unit name.
 */
package app.ads

import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import android.view.View
import banner.BannerController
import com.google.android.gms.ads.AdView
import listener.BannerCallback

/** Banners loaded ahead, kept per unit name until a slot takes one. */
class PreloadBannerManager(context: Context) {
    val configProvider = AdsConfigProvider(context)
    val bannerViews = HashMap<String, View>()
    private val loadingUnits = HashSet<String>()

    /** Loads a banner for placement (or unit) [key] unless one is kept or loading. */
    fun load(activity: Activity, callback: BannerCallback?, key: String) {
        val unit = configProvider.unitFor(key)
        if (unit == null) {
            callback?.onAdFailed()
            return
        }
        val kept = bannerViews[unit.name]
        if (kept != null) {
            callback?.onAdLoaded(kept)
            return
        }
        // A second request while the unit is loading returns with no callback; only the first
        // caller hears the result.
        if (!loadingUnits.add(unit.name)) return
        loadWaterfall<AdView>(configProvider.sourcesFor(unit), { source, result ->
            BannerController.loadAdView(activity, source, result)
        }) { view ->
            loadingUnits.remove(unit.name)
            // Null means every source failed or none was enabled; the unit is already out of
            // loadingUnits, so a later load tries it again.
            if (view == null) {
                callback?.onAdFailed()
            } else {
                bannerViews[unit.name] = view
                callback?.onAdLoaded(view)
            }
        }
    }
}
