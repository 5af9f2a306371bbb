// Stand-in for the AppsFlyer SDK's conversion callback interface (see AppsFlyerLib.kt).
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(data: MutableMap<String, String>?)
    fun onAttributionFailure(error: String?)
}
