// Stand-in for AppLovin MAX's native ad classes (com.applovin:applovin-sdk), not served here. Ads
// never fill, so no MaxNativeAd is ever made; a click on one would only be counted.
package com.applovin.mediation.nativeAds

import android.view.View

class MaxNativeAd {
    var clicks = 0
        private set

    internal fun onClick() {
        clicks++
    }
}

object MaxNativeAdView {
    /** The ad view's click handler: the clicked native ad records the click. */
    @JvmStatic
    fun b(ad: MaxNativeAd, view: View) {
        ad.onClick()
    }
}
