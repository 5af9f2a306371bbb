package ads.core

import ads.web.WebCallback
import android.content.Context

/** HTML ad container wired to a native bridge through [ViewEventHandler]. */
abstract class BaseAdView(
    context: Context?,
    html: String,
    callback: AdClickListener,
    baseUrl: String?,
    nativeBridgeCommand: NativeBridgeCommand,
    eventTracker: EventTracker,
    webViewFactory: ((Any?) -> Any?)?
) : AdContainerView(
    context,
    html,
    callback,
    baseUrl,
    eventTracker,
    webViewFactory,
    ViewEventHandler(0, nativeBridgeCommand, WebCallback(7))
)
