package listeners

import app.ads.AdEvent
import model.AdInfo

/**
 * A caller's listener of an interstitial it waits on: onAdLoaded once the ad is up, then
 * onAdDismissed, or onAdFailed when it could not be shown. It hears a show's events as they come.
 */
interface AdListener : adsapi.AdListener {
    fun onAdLoaded(adInfo: AdInfo)
    fun onAdDismissed(adInfo: AdInfo)
    fun onAdFailed(error: String)

    override fun onShown(event: AdEvent) = onAdLoaded(event)
    override fun onDismissed(event: AdEvent) = onAdDismissed(event)
    override fun onShowFailed(error: String) = onAdFailed(error)
}
