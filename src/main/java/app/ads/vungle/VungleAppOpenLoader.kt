/*
 * Loads an app-open ad as a Vungle interstitial once SDK initialization reports back, with the
 * shared VungleAdLoader holding the ad and receiving its results. A failure is logged and passed
 * to the loader's load callback. On success, an AdConfig is built from the extras and the loader's
 * app-open configuration, and the ad is created. The loader is then set as the ad's listener
 * before the ad loads with the configuration's markup.
 */
package app.ads.vungle

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.ads.setup.InitializationListener
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd

internal class VungleAppOpenLoader(
    private val adLoader: VungleAdLoader,
    private val extras: Bundle,
    private val context: Context,
    private val placementId: String?
) : InitializationListener {
    override fun onFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adLoader.loadCallback.onFailure(error)
    }

    override fun onSuccess() {
        val adConfig = AdConfig()
        // Orientation is set only when the extras carry the key. A value of the wrong type falls
        // back to AUTO_ROTATE.
        if (extras.containsKey("adOrientation")) {
            adConfig.setAdOrientation(
                extras.getInt(
                    "adOrientation", AdConfig.AUTO_ROTATE
                )
            )
        }

        val configuration = adLoader.appOpenAdConfiguration
        adLoader.applyAdConfiguration(adConfig, configuration)
        // placementId must be non-null by the time initialization succeeds, or the !! throws here.
        adLoader.appOpenAd = InterstitialAd(context, placementId!!, adConfig)
        // The listener is attached before load so that load results reach the loader.
        adLoader.appOpenAd.setAdListener(adLoader)
        adLoader.appOpenAd.load(adLoader.getAdMarkup(configuration))
    }
}
