// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump): the consent state
// kept on the device. Nothing here asks a server, so a device that never got a consent answer
// stays UNKNOWN, which the app treats as consent not required; an update keeps what is stored.
package com.google.android.ump

import android.app.Activity
import android.content.Context

interface ConsentInformation {
    val consentStatus: Int
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )

    /** Ads may be requested once consent was given or is not needed. */
    fun canRequestAds(): Boolean

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

internal class DeviceConsentInformation(context: Context) : ConsentInformation {
    private val preferences =
        context.applicationContext.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)

    override val consentStatus: Int
        get() = preferences.getInt("consent_status", ConsentInformation.ConsentStatus.UNKNOWN)

    override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
        get() = ConsentInformation.PrivacyOptionsRequirementStatus.valueOf(
            preferences.getString("privacy_options", null) ?: "NOT_REQUIRED"
        )

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        activity.runOnUiThread { onSuccess.onConsentInfoUpdateSuccess() }
    }

    override fun canRequestAds(): Boolean = consentStatus == ConsentInformation.ConsentStatus.OBTAINED ||
        consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
}

/** What a consent request says about the user (the stand-in only keeps it). */
class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false

        fun setConsentDebugSettings(settings: Any?): Builder = this

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder {
            this.underAge = underAge
            return this
        }

        fun build() = ConsentRequestParameters(underAge)
    }
}

class FormError(val errorCode: Int, val message: String)

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
