// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central
// does not serve: only the members the app calls. No consent form and no network: a form that
// would be needed cannot be shown, and its listener hears why, later on the main thread as a form
// load would answer.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private const val NO_FORM = 1

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = DeviceConsentInformation(context)

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(FormError(NO_FORM, "No privacy options form is available")) }
    }

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val required = getConsentInformation(activity).consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        val error = if (required) FormError(NO_FORM, "No consent form is available") else null
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(error) }
    }
}
