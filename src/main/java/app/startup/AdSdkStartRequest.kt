package app.startup

import android.util.Log

/** The last link of the splash's ad start-up chain: the ad SDKs are asked to start. */
class AdSdkStartRequest(private val id: Int) : Runnable {
    override fun run() {
        Log.d("Ads", "ad SDK start-up requested")
    }
}
