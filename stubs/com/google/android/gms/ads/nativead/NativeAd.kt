// Stand-in for the Google Mobile Ads SDK's native ad (com.google.android.gms.ads.nativead): the
// AdLoader that would deliver one never fills.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
