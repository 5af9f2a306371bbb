// Stand-in for a myTarget merged callback: kind 11 hands an ad request's outcome to the
// requester's response callback, once.
package callbacks

import ads.AdRequest
import ads.AdRequester
import ads.AdResponse
import ads.LoadResult
import android.content.Context

class DispatchCallback(val first: Any?, val second: Any?, val third: Any?, val kind: Int) {
    fun onLoaded(response: AdResponse?, result: LoadResult) {
        when (kind) {
            11 -> {
                val requester = first as AdRequester
                val callback = requester.responseCallback ?: return
                requester.responseCallback = null
                callback.onResult(response, result)
            }
        }
    }
}
