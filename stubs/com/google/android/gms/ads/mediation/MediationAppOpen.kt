// Stand-in for the Google Mobile Ads SDK's mediation API (com.google.android.gms.ads.mediation):
// the app-open types an adapter is given. The SDK stand-in runs no mediation, so it calls no adapter.
package com.google.android.gms.ads.mediation

import android.content.Context
import com.google.android.gms.ads.AdError

interface MediationAdLoadCallback<AdT, CallbackT> {
    fun onFailure(error: AdError)
}

interface MediationAppOpenAd

interface MediationAppOpenAdCallback

class MediationAppOpenAdConfiguration(val context: Context)
