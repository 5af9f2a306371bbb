// Stand-in for the Vungle mediation adapter's base app-open ad: it holds the load callback and the
// configuration, lets the subclass give the ad markup and config options, and reports a failed
// load to the callback.
package app.ads.vungle

import com.google.ads.mediation.vungle.VungleFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAdListener
import com.vungle.ads.InterstitialAd

abstract class VungleAdLoader(
    val appOpenAdConfiguration: MediationAppOpenAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    val vungleFactory: VungleFactory
) : BaseAdListener {
    lateinit var appOpenAd: InterstitialAd

    abstract fun getAdMarkup(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String?

    abstract fun applyAdConfiguration(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration)

    override fun onAdFailedToLoad(ad: InterstitialAd, message: String) {
        loadCallback.onFailure(AdError(3, message, "com.vungle.ads"))
    }
}
