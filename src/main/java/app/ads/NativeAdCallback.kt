package app.ads

import adsapi.LoadedNativeAd

/** The outcome of a native waterfall: the first ad served, or why none was. */
interface NativeAdCallback {
    fun onSuccess(ad: LoadedNativeAd)
    fun onFailed(error: String)
}
