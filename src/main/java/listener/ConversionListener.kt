/*
 * Implements the AppsFlyer conversion listener as a logger only: each of its four callbacks writes
 * its data or error to the debug log under one tag when debug is set, and does nothing otherwise.
 */
package listener

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/** Receives the attribution SDK's conversion callbacks and logs them when debugging is on. */
class ConversionListener(private val debug: Boolean) : AppsFlyerConversionListener {
    /**
     * A null data map is logged as "null".
     */
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        if (debug) Log.d(TAG, "conversion data: $data")
    }

    override fun onConversionDataFail(error: String?) {
        if (debug) Log.d(TAG, "conversion data failed: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        if (debug) Log.d(TAG, "app open attribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        if (debug) Log.d(TAG, "attribution failed: $error")
    }

    private companion object {
        const val TAG = "ConversionListener"
    }
}
