/*
 * Passes an ad unit's loader, video player handle, config, background executor, callback sender,
 * session, Base64Wrapper and tracker up to BaseAdUnitController.
 */
package ads.core

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps uiHandler here rather than forwarding it, and supplies AdUnitDefaults.instance as the
 * base's last argument.
 */
internal class AdUnitController(
    adUnitLoader: AdUnitLoader,
    adUnitRenderer: VideoPlayerHandle,
    val uiHandler: Handler,
    sdkConfig: AtomicReference<Any?>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: ApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker
) : BaseAdUnitController(
    adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutorService, adApiCallbackSender, session, base64Wrapper, eventTracker, AdUnitDefaults.instance
)
