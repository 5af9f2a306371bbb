package logging

import android.util.Log

/** The ad code's log level (android.util.Log priorities). */
object DebugLog {
    @JvmStatic
    var level = Log.INFO
}
