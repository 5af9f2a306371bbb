package ads.appopen

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.d_2
import h5.a_2
import app.ads.vungle.b_2

/**
 * Everything except these two overrides comes from b_2. This subclass returns null from a and
 * leaves the config untouched in b.
 */
class AppOpenMediationAdapter(
    config: MediationAppOpenAdConfiguration,
    loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    helper: a_2
) : b_2(config, loadCallback, helper) {

    override fun a(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    override fun b(advertisement: d_2, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
        // Nothing to add to the ad config for this ad type
    }
}
