// Stand-in for Firebase Remote Config internals the merged Runnable hands to a listener: an
// activated config payload, and the pattern that reads a config value as "true".
package payload

import java.util.regex.Pattern
import org.json.JSONObject

class PayloadHolder(val configs: JSONObject, val fetchTimeMillis: Long)

object PatternHolder {
    @JvmField
    val pattern: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)
}
