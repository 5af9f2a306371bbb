// Stand-in for a myTarget JSON helper.
package utils

import org.json.JSONObject

object JsonUtils {
    /** Puts the value only when it is neither null nor empty. */
    @JvmStatic
    fun putIfPresent(json: JSONObject, key: String, value: String?) {
        if (!value.isNullOrEmpty()) json.put(key, value)
    }
}
