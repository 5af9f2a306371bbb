package adsapi

import android.app.Activity
import app.ads.AdEvent
import com.braly.ads.NativeAdView

/** A loaded full-screen ad: shown once on an activity, telling [AdListener] how the show went. */
interface LoadedAd {
    fun show(activity: Activity, listener: AdListener)
}

/** A loaded native ad, bound into the slot it is shown in. */
interface LoadedNativeAd {
    fun show(adView: NativeAdView)
}

/** The outcome of a load: the ad, or why there is none. */
interface AdLoadCallback {
    fun onFailed(error: String)
    fun onLoaded(ad: LoadedAd)
}

/** The events of a full-screen ad's show. */
interface AdListener {
    fun onShown(event: AdEvent)
    fun onDismissed(event: AdEvent)
    fun onShowFailed(error: String)
}

/** Ends the timing of a native ad's time on screen. */
interface ViewTracker {
    fun stopTracking()
}
