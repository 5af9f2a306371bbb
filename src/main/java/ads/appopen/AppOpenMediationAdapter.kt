package ads.appopen

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import com.google.ads.mediation.vungle.VungleFactory
import app.ads.vungle.VungleAdLoader

/**
 * Everything except these two overrides comes from VungleAdLoader. This subclass returns null from getAdMarkup and
 * leaves the config untouched in applyAdConfiguration.
 */
class AppOpenMediationAdapter(
    config: MediationAppOpenAdConfiguration,
    loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    helper: VungleFactory
) : VungleAdLoader(config, loadCallback, helper) {

    override fun getAdMarkup(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    override fun applyAdConfiguration(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
        // Nothing to add to the ad config for this ad type
    }
}
