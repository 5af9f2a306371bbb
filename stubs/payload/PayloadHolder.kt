// Stand-in for a Firebase Remote Config internal the merged Runnable hands to a listener: an
// activated config payload.
package payload

import org.json.JSONObject

class PayloadHolder(val configs: JSONObject, val fetchTimeMillis: Long)
