// Stand-in for an ad-SDK logging helper that R8 placed in com.mbridge (Mintegral's package):
// logs a message with the throwable's own message appended.
package com.mbridge.msdk.video.signal.communication

import android.util.Log

object b_2 {
    /** Logs prefix + the throwable's message under tag. */
    @JvmStatic
    fun v(prefix: String, e: Throwable?, tag: String) {
        Log.w(tag, prefix + e?.message)
    }

    /** Appends the throwable's message to the started message and logs it under tag (or "SDK"). */
    @JvmStatic
    fun y(e: Throwable?, message: StringBuilder, tag: String?) {
        Log.w(tag ?: "SDK", message.append(e?.message).toString())
    }
}
