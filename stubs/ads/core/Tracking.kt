// Stand-ins for the embedded ad SDK's (Chartboost's) internal tracking and logging classes, renamed
// into ads.core, that ads/core calls. Nothing is sent: events are only logged (no network).
package ads.core

import android.util.Log
import java.net.URL

/** The name of a tracking event. */
interface AdSession

class AdRequestContext(val name: String) : AdSession

enum class TrackingOutcome : AdSession { SUCCESS, FAILURE }

class TrackImpressionURL(vararg val parts: Any?)
class TrackAdSettings(vararg val parts: Any?)
class TrackingRecord(vararg val parts: Any?)
class AdUnitInfo(vararg val parts: Any?)
class TrackingBodyBuilder(vararg val parts: Any?)

/** A tracking event: its name, message, ad type and location. */
open class AdErrorBase(
    val name: AdSession,
    val message: String,
    val adType: String,
    val location: String,
    val listener: listener.AdListener?,
    val kind: Int,
    val trackImpressionURL: TrackImpressionURL = TrackImpressionURL()
)

class SuccessTrackingEvent(outcome: TrackingOutcome, message: String, type: String, location: String, val adInfo: Any?) :
    AdErrorBase(outcome, message, type, location, null, 0)

class FailureTrackingEvent(outcome: TrackingOutcome, message: String, type: String, location: String, val adInfo: Any?) :
    AdErrorBase(outcome, message, type, location, null, 1)

interface TrackingCallback {
    fun onSuccess(message: String)
    fun onFailure(message: String)
    fun info(message: String) { Log.i(SdkLog.TAG, message) }
    fun error(message: String) { Log.e(SdkLog.TAG, message) }
}

/** Queues tracking events; this stand-in logs each event it is given. */
interface EventTracker {
    fun TrackAdSettings.transformInput(): TrackAdSettings = this
    fun trackEvent(type: String, location: String) { Log.d(SdkLog.TAG, "Event $type at $location") }
    fun AdErrorBase.transformEvent(): AdErrorBase = this
    fun AdErrorBase.transformEventAlt(): AdErrorBase = this
    fun AdErrorBase.enqueue(): AdErrorBase = also { dispatch(it) }
    fun dispatch(event: AdErrorBase) { Log.d(SdkLog.TAG, "${event.name} ${event.adType} ${event.location}: ${event.message}") }
    fun TrackingRecord.transformResult(): TrackingRecord = this
}

interface SuspendAction {
    suspend fun invoke()
}

data class AdSessionData(val resolvedUrl: String, val trackingInfo: AdUnitInfo? = null)

class RedirectException(val redirectUrl: String) : Exception("Redirect to $redirectUrl")

/** Follows no redirect (no network): a well-formed URL resolves to itself. */
class RedirectResolver {
    fun resolve(maxRedirects: Int, url: String): Result<String> = runCatching { URL(url).toString() }
}

class RedirectTracker(val resolver: RedirectResolver = RedirectResolver()) {
    fun track(data: AdSessionData, callback: TrackingCallback) {
        callback.onFailure("Not sent (no network): ${data.resolvedUrl}")
    }
}

object SdkLog {
    const val TAG = "AdSdk"
}

object LogTags {
    const val TAG = "AdSdk"
}
