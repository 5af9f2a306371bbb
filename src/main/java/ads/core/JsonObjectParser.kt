/*
 * Function object that turns a JSON string into a JSONObject, throwing JSONException on malformed
 * input.
 */
package ads.core

import org.json.JSONObject

object JsonObjectParser : (String) -> JSONObject {
    override fun invoke(jsonString: String) = JSONObject(jsonString)
}
