// Stand-in for the Google Mobile Ads SDK's rewarded format: loads end with no fill.
package com.google.android.gms.ads.rewarded

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.NoFill

abstract class RewardedAd {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            NoFill.report(callback::onAdFailedToLoad)
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
