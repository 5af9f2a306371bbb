// Stand-in for the embedded ad SDK's (Chartboost's) log helper (ads/core/NativeBridgeCommand).
package app.logging

import android.util.Log

object LogHelper {
    fun logConcat(first: String, second: String, third: String, tag: String) { Log.d(tag, first + second + third) }
}
