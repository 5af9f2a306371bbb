// Stand-in for the Vungle mediation adapter's base app-open ad (b_2 to its subclass, VungleAdLoader
// to its initialization listener): it holds the load callback and the configuration, lets the
// subclass give the ad markup (a) and config options (b), and reports a failed load to the callback.
package app.ads.vungle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.BaseAdListener
import com.vungle.ads.M_2
import com.vungle.ads.d_2
import h5.a_2

abstract class VungleAdLoader(
    val appOpenAdConfiguration: MediationAppOpenAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    val vungleFactory: a_2
) : BaseAdListener {
    lateinit var appOpenAd: M_2

    abstract fun a(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String?

    abstract fun b(advertisement: d_2, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration)

    fun getAdMarkup(configuration: MediationAppOpenAdConfiguration): String? = a(configuration)

    fun applyAdConfiguration(adConfig: d_2, configuration: MediationAppOpenAdConfiguration) = b(adConfig, configuration)

    override fun onAdFailedToLoad(ad: M_2, message: String) {
        loadCallback.onFailure(AdError(3, message, "com.vungle.ads"))
    }
}

typealias b_2 = VungleAdLoader
