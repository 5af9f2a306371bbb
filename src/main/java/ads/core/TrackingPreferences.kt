/*
 * Keeps nullable SharedPreferences and a TrackingBodyBuilder, using JsonObjectParser to turn
 * strings into JSONObjects.
 */
package ads.core

import android.content.SharedPreferences
import org.json.JSONObject

class TrackingPreferences(
    private val preferences: SharedPreferences?,
    private val trackingBodyBuilder: TrackingBodyBuilder
) {
    private val jsonParser: (String) -> JSONObject = JsonObjectParser
}
