package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Builds the screens' analytics logger. */
class AnalyticsBuilder(private val context: Context) {
    fun build(): Analytics = Analytics(context.packageName)
}

/** Writes analytics events to the log, under the tag the screens' other events use. */
class Analytics(private val source: String) {
    fun tracker(): Analytics = this

    fun logger(): Analytics = this

    fun logEvent(params: Bundle, name: String) {
        logEvent(params.keySet().associateWith { params.getString(it) ?: params.get(it) }, name)
    }

    fun logEvent(params: Map<String, *>, name: String) {
        Log.d("Analytics", "$source: $name $params")
    }
}
