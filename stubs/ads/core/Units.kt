// Stand-ins for the embedded ad SDK's (Chartboost's) ad unit, request and impression classes,
// renamed into ads.core, that ads/core builds. Ads never fill: a request ends in no fill.
package ads.core

import android.util.Log

class AdLoader(vararg val parts: Any?)
class AdUnit(vararg val parts: Any?)
class AdUnitLoader(vararg val parts: Any?)
class ApiCallbackSender(vararg val parts: Any?)
class BannerData(vararg val parts: Any?)
class Base64Wrapper(vararg val parts: Any?)
class BidExtension(vararg val parts: Any?)
class Impression(vararg val parts: Any?)
class ImpressionViewModel(vararg val parts: Any?)
class Renderer(vararg val parts: Any?)
class Request(val location: String)
class Session(vararg val parts: Any?)

open class BaseAdUnitController(vararg val parts: Any?)

class AdUnitDefaults {
    companion object { val instance = AdUnitDefaults() }
}

class ImpressionDependency(
    val impressionType: Any?,
    val adTypeInfo: Any?,
    val adUnitManager: Any?,
    val appRequest: Any?,
    val adConfig: Any?,
    val urlRouter: Any?,
    val trackingCallback: Any?,
    val viewTracker: Any?,
    val eventDispatcher: Any?,
    val clickRouter: Any?,
    val mediaRepository: Any?
)

class CallbackSender {
    fun sendNoFill(request: Request) {
        Log.d(SdkLog.TAG, "No ad for ${request.location}")
    }
}

/** Runs one ad request: with no network, every request ends in no fill. */
class RequestTask(
    val scheduledExecutor: Any?,
    val renderer: Renderer,
    val loader: AdLoader,
    val callbackSender: CallbackSender,
    val uiHandler: Any?,
    val request: Request,
    val eventTracker: EventTracker
) : Runnable {
    override fun run() { callbackSender.sendNoFill(request) }
}
