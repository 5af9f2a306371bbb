/*
 * Handles one argument in a way chosen by caseIndex, with first and second supplying fixed inputs.
 * Case 0 wraps a View in a new ContainerBridge, and BaseAdView constructs the handler with this
 * case. Case 1 dispatches an AdEvent to a HostView. Any other index records an impression for a
 * video player and then logs it.
 */
package ads.core

import ads.events.AdEvent
import ads.web.WebCallback
import android.view.View
import kotlin.jvm.internal.Lambda

/** Single-argument callback whose behaviour is selected by [caseIndex]. */
class ViewEventHandler(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val view = argument as View
                ContainerBridge(view, first as NativeBridgeCommand, second as WebCallback)
            }
            1 -> {
                val listener = argument as HostView
                val pair = first as ListenerPair
                // pair.first() and pair.second() are called on each invoke, so the dispatch uses
                // their values at that moment.
                listener.dispatch(pair.first(), pair.second(), second as AdEvent)
                Unit
            }
            else -> {
                val components = argument as AdComponents
                val controller = (components as VideoPlayerHandle).playbackController
                // With no playbackController nothing is tracked; otherwise the ad unit's tracking
                // URL is sent with its width and height and then marked as tracked.
                val result: Unit? = if (controller != null) {
                    val adUnit = controller.adUnit
                    val trackingUrl = adUnit.trackingUrl
                    val dimensions = adUnit.dimensions
                    controller.track(trackingUrl, dimensions.width, dimensions.height)
                    controller.markTracked()
                    Unit
                } else {
                    null
                }
                if (result == null) {
                    val tag = SdkLog.TAG
                }
                (first as NativeBridgeAd).log("Url impression callback success: " + (second as String?))
                Unit
            }
        }
    }
}
