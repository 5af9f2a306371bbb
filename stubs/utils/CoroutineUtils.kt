// Stand-in for a myTarget JSON helper (named CoroutineUtils in the decompiled copy).
package utils

import org.json.JSONObject

object CoroutineUtils {
    /** Puts the value only when it is neither null nor empty. */
    @JvmStatic
    fun putIfPresent(json: JSONObject, key: String, value: String?) {
        if (!value.isNullOrEmpty()) json.put(key, value)
    }
}
