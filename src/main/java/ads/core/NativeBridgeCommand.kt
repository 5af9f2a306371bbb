/*
 * Routes calls that arrive from JavaScript by function name to native handling. Size, bounds,
 * ad-data and orientation queries are answered at once as JSON strings read from the current video
 * player's session. Playback and listener commands are wrapped in tasks and posted through the UI
 * poster, so they run later and not inside this call. Queries need the host to be a video player
 * handle with a controller, or they return an empty string. Posted commands get a fixed success
 * string back, not their outcome.
 */
package ads.core

import android.util.Log
import ads.core.NativeFunction.*
import app.logging.LogHelper
import org.json.JSONException
import org.json.JSONObject

class NativeBridgeCommand(val uiPost: UiPoster, val urlParser: UrlParser) {

    /**
     * Read once per call. The query branches cast it to VideoPlayerHandle, so a host of any other
     * PlayerHandle type makes the cast throw.
     */
    var host: PlayerHandle? = null
    var listener: CustomViewCallback? = null
    var scale: Float = 0f

    /**
     * Can return a not-recognized message, an empty string, a JSON string, or the success message.
     * The arguments are passed on only to the ObjectTask branches.
     */
    fun callNativeFunction(arguments: JSONObject?, functionName: String): String {
        // Looks the name up by exact match in the byName map. A name that is not present is logged
        // as a warning and nothing is run.
        val function = NativeFunction.byName[functionName]

        if (function == null) {
            Log.w(TAG, "Native event unknown: $functionName")
            return "Function name not recognized."
        }

        val fnName = function.label
        // Snapshot of host, so that every step below uses the same handle even if host is
        // reassigned during the call.
        val playerHandle = host

        when (function) {
            INVOKEADS -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val adsData = controller.session.adUnit
                val json = jsonObject()
                // Each asset becomes its key paired with "width/height". For example, an asset 320
                // wide and 50 high gives "320/50".
                val assetSet = adsData.assets.entries.map { (key, asset) ->
                    Pair(key, "${asset.width}/" + "${asset.height}")
                }
                // asset sizes override extras with the same key
                val kv = adsData.extras + assetSet
                // Each put is tried on its own. A pair whose put throws is left out, and the
                // remaining pairs are still written.
                for ((k, v) in kv) {
                    try {
                        json.put(k, v)
                    } catch (_: JSONException) {
                    }
                }
                // With no extras and no assets this is "{}".
                return json.toString()
            }
            GETMAXSIZE -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val vp = controller.session.videoProtocol
                // jsonField takes the value first and the key name second.
                val fields = arrayOf(
                    jsonField(vp.maxWidth, "width"),
                    jsonField(vp.maxHeight, "height")
                )
                return jsonObject(*fields).toString()
            }
            GETSCREENSIZE -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val vp = controller.session.videoProtocol
                val fields = arrayOf(
                    jsonField(vp.screenWidth, "width"),
                    jsonField(vp.screenHeight, "height")
                )
                return jsonObject(*fields).toString()
            }
            GETVIDEOSIZE -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val session = controller.session
                val vp = session.videoProtocol
                // Bounds are refreshed before they are read, so the values reflect the current
                // layout and not the last cached one.
                vp.refreshBounds()
                // Returns the rect fields. GETVIDEOBOUNDS below returns the screen fields instead.
                // Both are passed to formatBounds in left, top, right, bottom order.
                return VideoProtocol.formatBounds(vp.rectLeft, vp.rectTop, vp.rectRight, vp.rectBottom)
            }
            GETVIDEOBOUNDS -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val session = controller.session
                val vp = session.videoProtocol
                vp.refreshBounds()
                return VideoProtocol.formatBounds(vp.screenLeft, vp.screenTop, vp.screenRight, vp.screenBottom)
            }
            // Apart from the log line, this branch returns the orientation settings as JSON and
            // writes nothing else.
            WRITETOLOG -> {
                LogHelper.logConcat("JavaScript to native ", fnName, " callback triggered.", TAG)
                val handle = playerHandle as VideoPlayerHandle?
                val controller = handle?.controller ?: return ""
                val vp = controller.session.videoProtocol
                val orientValue = vp.forceOrientation
                // Maps -1 to "none", 0 to "landscape" and 1 to "portrait". Any other value, such
                // as 2, becomes "error".
                val orientKey = when (orientValue) {
                    -1 -> "none"
                    0 -> "landscape"
                    1 -> "portrait"
                    else -> "error"
                }
                val allowChangeField = jsonField(vp.allowOrientationChange, "allowOrientationChange")
                val orientationField = jsonField(orientKey, "forceOrientation")
                return jsonObject(allowChangeField, orientationField).toString()
            }
            // Each task receives this command and a small index, and ObjectTask also receives the
            // raw arguments. The indexes are numbered separately per task class, so ObjectTask 0
            // and IndexTask 0 are different commands.
            PLAYASSET            -> uiPost.post(ObjectTask(this, arguments, 8) )
            GETVOLUME            -> uiPost.post(IndexTask(this, 11))
            GETVIDEOASSETINDEX   -> uiPost.post(IndexTask(this, 12))
            GETSTATE             -> uiPost.post(IndexTask(this, 13))
            GETPLAYHEAD          -> uiPost.post(IndexTask(this, 14))
            GETLOOP              -> uiPost.post(IndexTask(this, 15))
            GETDURATION          -> uiPost.post(NoOpTask)
            SETDURATION          -> uiPost.post(ObjectTask(this, arguments, 0))
            IFRAMESIZE           -> uiPost.post(ObjectTask(this, arguments, 1))
            HANDSHAKE            -> uiPost.post(IndexTask(this, 0))
            PLAYVIDEO            -> uiPost.post(ObjectTask(this, arguments, 2))
            PAUSEVIDEO           -> uiPost.post(ObjectTask(this, arguments, 3) )
            SETLOOP              -> uiPost.post(ObjectTask(this, arguments, 4))
            SETPLAYHEAD          -> uiPost.post(ObjectTask(this, arguments, 5))
            SETVOLUME            -> uiPost.post(ObjectTask(this, arguments, 6))
            SETHIDECONTROLS      -> uiPost.post(ObjectTask(this, arguments, 7))
            UNMUTEVIDEO          -> uiPost.post(IndexTask(this, 1))
            MUTEVIDEO            -> uiPost.post(IndexTask(this, 2))
            CREATENEWAVPLAYER    -> uiPost.post(IndexTask(this, 3))
            STOPALLAVPLAYERS     -> uiPost.post(IndexTask(this, 4))
            STOPAVPLAYER         -> uiPost.post(IndexTask(this, 5))
            RELEASEAVPLAYER      -> uiPost.post(IndexTask(this, 6))
            GETVIDEOASSETLIST    -> uiPost.post(IndexTask(this, 7))
            ADDCOMPLETELISTENER  -> uiPost.post(ObjectTask(this, arguments, 9))
            ADDPAUSELISTENER     -> uiPost.post(ObjectTask(this, arguments, 10))
            GETVIDEOPLAYHEAD     -> uiPost.post(IndexTask(this, 8))
            GETVIDEODURATION     -> uiPost.post(IndexTask(this, 9))
            CLEARALLPLAYERS      -> uiPost.post(IndexTask(this, 10))
            else -> {}
        }
        // Every posting branch reaches this line. It returns as soon as the task is posted, before
        // the task has run.
        return "Native function successfully called."
    }

    @Suppress("unused")
    fun onJsWarning(data: JSONObject?) {
        Log.d(TAG, "Javascript warning occurred")
        try {
            // getString throws when the key is missing. The catch below swallows that, so only the
            // first debug line is logged.
            var msg = data?.getString("message")
            // Only null data leads here, because a missing key throws instead of returning null.
            if (msg == null) msg = "Missing message argument"
            Log.d(TAG, "JS->Native Warning message: $msg")
        } catch (e: Exception) {
            // a missing or unreadable message is ignored
        }
    }

    companion object {
        private const val TAG = "NativeBridgeCommand"

        @JvmStatic
        @Throws(JSONException::class)
        fun logMessage(data: JSONObject?, msg: String): String {
            // Null data gives "". A present object without "message" throws a JSONException out to
            // the caller, which @Throws declares for Java callers.
            val msgStr = data?.getString("message") ?: ""
            // The message text is appended directly after msg, with no separator. The same text is
            // also returned.
            Log.d(TAG, msg + msgStr)
            return msgStr
        }
    }
}
