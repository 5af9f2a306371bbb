// Stand-in for a logging helper the ad SDK code shares: logs a message with the throwable's own
// message appended.
package app.logging

import android.util.Log

object ErrorLog {
    /** Logs prefix + the throwable's message under tag. */
    @JvmStatic
    fun warn(prefix: String, e: Throwable?, tag: String) {
        Log.w(tag, prefix + e?.message)
    }

    /** Appends the throwable's message to the started message and logs it under tag (or "SDK"). */
    @JvmStatic
    fun warnAppended(e: Throwable?, message: StringBuilder, tag: String?) {
        Log.w(tag ?: "SDK", message.append(e?.message).toString())
    }
}
