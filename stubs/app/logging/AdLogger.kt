// Stands for an ad SDK's logger (myTarget-style, not served): writes a message to the log under
// the given tag, or the SDK's own.
package app.logging

import android.util.Log

object AdLogger {
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag ?: "AdLogger", message)
    }
}
