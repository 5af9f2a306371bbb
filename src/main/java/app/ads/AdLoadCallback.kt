package app.ads

import android.util.Log

/** Load outcome for a caller that only waits for the load to be over: [next] runs either way. */
class AdLoadCallback(private val next: Runnable?) {
    fun onLoaded() {
        next?.run()
    }

    fun onFailed(error: String) {
        Log.d("TAG::", "ad load failed: $error")
        next?.run()
    }
}

/** The reward loads report through the same callback. */
typealias RewardLoadCallback = AdLoadCallback
