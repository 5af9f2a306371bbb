// Stand-in for the Liftoff/Vungle SDK (com.vungle.ads): the ad config and the interstitial ad an
// app-open adapter loads. It has no network: every load ends, on the main thread, with a no-fill
// error.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class AdConfig {
    var orientation = AUTO_ROTATE
        private set

    fun setAdOrientation(orientation: Int) {
        this.orientation = orientation
    }

    companion object {
        const val AUTO_ROTATE = 2
    }
}

interface BaseAdListener {
    fun onAdFailedToLoad(ad: InterstitialAd, message: String)
}

class InterstitialAd(context: Context, val placementId: String, val adConfig: AdConfig) {
    private var listener: BaseAdListener? = null

    fun setAdListener(listener: BaseAdListener?) {
        this.listener = listener
    }

    fun load(adMarkup: String?) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(this, "No fill") }
    }
}
