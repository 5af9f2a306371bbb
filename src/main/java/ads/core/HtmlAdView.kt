/*
 * Shows an HTML ad through BaseAdView with DefaultWebViewFactory.INSTANCE; the init block adds
 * webViewContainer, then calls onAdPlay and onImpression once per construction.
 */
package ads.core

import android.content.Context

class HtmlAdView(
    context: Context?,
    html: String,
    callback: AdClickListener,
    baseUrl: String?,
    nativeBridgeCommand: NativeBridgeCommand,
    eventTracker: EventTracker
) : BaseAdView(
    context,
    html,
    callback,
    baseUrl,
    nativeBridgeCommand,
    eventTracker,
    DefaultWebViewFactory.INSTANCE
) {
    init {
        addView(webViewContainer)
        callback.onAdPlay()
        callback.onImpression()
    }
}
