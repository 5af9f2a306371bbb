// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central
// does not serve: only the members the app calls. No consent form and no network.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = DeviceConsentInformation(context)
}
