// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk), which is not served
// here: it keeps what the app hands it and sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var listener: AppsFlyerConversionListener? = null
        private set
    var started = false
        private set
    var debugLog = false
        private set

    fun init(key: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        listener = conversionListener
        return this
    }

    fun start(context: Context) {
        started = true
    }

    fun setDebugLog(enabled: Boolean) {
        debugLog = enabled
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
