package app.analytics

import android.content.Context
import android.util.Log

/** Logs the app's analytics events where no screen is at hand, as the screens' logEvent does. */
object EventLogger {
    @JvmStatic
    fun logEvent(context: Context, event: String, params: Map<String, *>? = null) {
        Log.d("Analytics", "${context.javaClass.simpleName}: $event ${params.orEmpty()}")
    }
}
