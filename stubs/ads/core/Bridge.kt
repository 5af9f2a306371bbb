// Stand-ins for the embedded ad SDK's (Chartboost's) HTML ad views, JavaScript bridge and video
// playback classes, renamed into ads.core, that ads/core calls.
package ads.core

import android.content.Context
import android.graphics.Rect
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The functions the JavaScript bridge can call, by name. */
enum class NativeFunction {
    INVOKEADS, GETMAXSIZE, GETSCREENSIZE, GETVIDEOSIZE, GETVIDEOBOUNDS, WRITETOLOG, PLAYASSET, GETVOLUME,
    GETVIDEOASSETINDEX, GETSTATE, GETPLAYHEAD, GETLOOP, GETDURATION, SETDURATION, IFRAMESIZE, HANDSHAKE,
    PLAYVIDEO, PAUSEVIDEO, SETLOOP, SETPLAYHEAD, SETVOLUME, SETHIDECONTROLS, UNMUTEVIDEO, MUTEVIDEO,
    CREATENEWAVPLAYER, STOPALLAVPLAYERS, STOPAVPLAYER, RELEASEAVPLAYER, GETVIDEOASSETLIST,
    ADDCOMPLETELISTENER, ADDPAUSELISTENER, GETVIDEOPLAYHEAD, GETVIDEODURATION, CLEARALLPLAYERS;

    val label: String get() = name.lowercase()

    companion object {
        val byName: Map<String, NativeFunction> = entries.associateBy { it.label }
    }
}

fun jsonField(value: Any?, name: String): Pair<String, Any?> = name to value

fun jsonObject(vararg fields: Pair<String, Any?>): JSONObject =
    JSONObject().apply { fields.forEach { (name, value) -> put(name, value) } }

/** A bridge call posted to the main thread; action numbers the call for the command. */
class ObjectTask(val command: Any, val arguments: JSONObject?, val action: Int) : Runnable {
    override fun run() { Log.d(SdkLog.TAG, "Bridge call $action with $arguments") }
}

class IndexTask(val command: Any, val action: Int) : Runnable {
    override fun run() { Log.d(SdkLog.TAG, "Bridge call $action") }
}

object NoOpTask : Runnable {
    override fun run() = Unit
}

typealias CustomViewCallback = WebChromeClient.CustomViewCallback

interface PlayerHandle
interface AdComponents

class AssetSize(val width: Int, val height: Int)

class AdUnitData(
    val assets: Map<String, AssetSize>,
    val extras: Map<String, String>,
    val trackingUrl: String,
    val dimensions: AssetSize
)

class AdUnitSession(val adUnit: AdUnitData, val videoProtocol: VideoProtocol)
class HandleController(val session: AdUnitSession)

/** Sends the unit's impression (no network: it is only logged) and remembers that it did. */
class PlaybackController(val adUnit: AdUnitData) {
    var tracked = false

    fun track(url: String, width: Int, height: Int) {
        Log.d(SdkLog.TAG, "Impression ${width}x$height not sent (no network): $url")
    }

    fun markTracked() { tracked = true }
}

class VideoPlayerHandle(var controller: HandleController? = null, var playbackController: PlaybackController? = null) :
    PlayerHandle, AdComponents

/** The ad's MediaPlayer. */
class VideoPlayer(val player: MediaPlayer) {
    fun pause() = player.pause()
    fun mute() = player.setVolume(0f, 0f)
    fun unmute() = player.setVolume(1f, 1f)
}

class VolumeControl {
    var level = 1f
    var paused = false

    fun pause() { paused = true }

    fun setVolume(value: Float) { level = value }
}

/** A playback protocol's state: volume, state code and restart counts. */
open class PlaybackProtocol {
    var volume = 1f
    var stateCode = 0
    var startRetries = 0
    var stopRetries = 0

    fun setState(code: Int) { stateCode = code }
}

/** The video ad's protocol: its player, sizes and on-screen bounds. */
class VideoProtocol(val view: View?, var mediaPlayer: VideoPlayer?) : PlaybackProtocol() {
    val volumeControl = VolumeControl()
    var maxWidth = 0
    var maxHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    var rectLeft = 0
    var rectTop = 0
    var rectRight = 0
    var rectBottom = 0
    var screenLeft = 0
    var screenTop = 0
    var screenRight = 0
    var screenBottom = 0
    var forceOrientation = -1
    var allowOrientationChange = true

    /** Reads the view's visible rect and its place on screen. */
    fun refreshBounds() {
        val v = view ?: return
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        rectLeft = rect.left; rectTop = rect.top; rectRight = rect.right; rectBottom = rect.bottom
        val at = IntArray(2)
        v.getLocationOnScreen(at)
        screenLeft = at[0]; screenTop = at[1]; screenRight = at[0] + v.width; screenBottom = at[1] + v.height
    }

    fun play() {
        volumeControl.paused = false
        mediaPlayer?.player?.start()
    }

    fun close() {
        mediaPlayer?.player?.release()
        mediaPlayer = null
    }

    companion object {
        fun formatBounds(left: Int, top: Int, right: Int, bottom: Int): String =
            jsonObject(jsonField(left, "x"), jsonField(top, "y"), jsonField(right - left, "width"), jsonField(bottom - top, "height"))
                .toString()
    }
}

class ProtocolState(var protocol: PlaybackProtocol)

/** Drives a video ad's playback: status 3 is paused with finished segments to resume. */
class AdPlaybackController(val state: ProtocolState) {
    var status = 0
    val finished = mutableListOf<Any>()
    var readyToPlay = false

    fun resume() {
        (state.protocol as? VideoProtocol)?.play()
        status = 2
    }

    fun setReady(ready: Boolean) { readyToPlay = ready }

    fun reset() {
        status = 0
        finished.clear()
    }

    fun prepareNext() {
        readyToPlay = false
        status = 1
    }
}

interface AdViewOwner {
    fun dismiss()
}

class AdViewPresenter(var controller: AdPlaybackController?, val viewOwner: Any?) {
    var stateCode = 0
    var modeCode = 0

    fun setState(code: Int) { stateCode = code }

    fun setMode(value: Int) { modeCode = value }
}

class AdWebChromeClient : WebChromeClient()

class VideoHost(var host: Any? = null, var customViewCallback: Any? = null)

interface AdClickListener {
    fun onAdPlay()
    fun onImpression()
}

/** Makes an ad's WebView for a Context. */
class DefaultWebViewFactory private constructor() : (Any?) -> Any? {
    override fun invoke(context: Any?): Any? = WebView(context as Context)

    companion object {
        @JvmField
        val INSTANCE = DefaultWebViewFactory()
    }
}

/** A frame whose webViewContainer shows the ad's HTML; bridgeFactory wires the view to the bridge. */
abstract class AdContainerView(
    context: Context?,
    html: String,
    val callback: AdClickListener,
    baseUrl: String?,
    val eventTracker: EventTracker,
    webViewFactory: ((Any?) -> Any?)?,
    bridgeFactory: (Any?) -> Any?
) : FrameLayout(context!!) {
    val webViewContainer: View = (webViewFactory?.invoke(context) as? WebView ?: WebView(this.context)).apply {
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }
    val bridge: Any? = bridgeFactory(webViewContainer)
}

class ContainerBridge(val view: View, val command: Any, val callback: ads.web.WebCallback)

interface HostView {
    fun dispatch(first: Any?, second: Any?, event: ads.events.AdEvent)
}

class ListenerPair(private val a: Any?, private val b: Any?) {
    fun first() = a
    fun second() = b
}

class NativeBridgeAd(private val tag: String) {
    fun log(message: String) { Log.d(tag, message) }
}

class PlaybackClock(val player: MediaPlayer?) {
    fun currentPosition(): Long = player?.currentPosition?.toLong() ?: 0L
}

class PlaybackTracker(val clock: PlaybackClock) {
    var playbackListener: Any? = null
}

class WebViewContainer(val webView: WebView?)

/** Sends a named event with a JSON body to the ad's page. */
class EventSender {
    fun sendEvent(name: String, json: String, webView: WebView?, location: String, adType: String) {
        webView?.evaluateJavascript("window.dispatchEvent(new CustomEvent('$name', {detail: $json}))", null)
    }
}

class PlayerState {
    val playing = MutableStateFlow(false)

    fun update(value: Boolean) { playing.value = value }
}

class VideoAdPresenter(val location: String, val adTypeName: String) {
    var durationMs = 0L
    var eventSender: EventSender? = null
    var webViewContainer: WebViewContainer? = null
    val playerState = PlayerState()
    var progress = 0f

    fun updateProgress(durationSeconds: Float, currentSeconds: Float) {
        progress = if (durationSeconds > 0f) currentSeconds / durationSeconds else 0f
    }
}
