// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump): the consent state
// kept on the device. Nothing here asks a server, so a device that never got a consent answer
// stays UNKNOWN, which the app treats as consent not required.
package com.google.android.ump

import android.content.Context

interface ConsentInformation {
    val consentStatus: Int

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

internal class DeviceConsentInformation(context: Context) : ConsentInformation {
    private val preferences =
        context.applicationContext.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)

    override val consentStatus: Int
        get() = preferences.getInt("consent_status", ConsentInformation.ConsentStatus.UNKNOWN)
}
