/*
 * Runs a JSON object through each held transformer in list order, and with none the input comes
 * back unchanged.
 */
package ads.core

import org.json.JSONObject

class JsonTransformChain {
    private val transformers = mutableListOf<JsonTransformChain>()

    fun transform(response: JSONObject): JSONObject = transformers.fold(response) { acc, transformer ->
        transformer.transform(acc)
    }
}
