// Stand-in for the InMobi SDK's unified-id callback (com.inmobi.unifiedId).
package com.inmobi.unifiedId

import org.json.JSONObject

interface InMobiUnifiedIdInterface {
    fun onFetchCompleted(response: JSONObject?, error: Error?)
}
