/*
 * Singleton nine-argument function that constructs a Reporter from its network, request, handler,
 * config, executor, storage, repository, connectivity and tracker dependencies and returns it
 * typed as Any.
 */
package ads.core

import android.os.Handler

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

public class ReporterFactory private constructor() : (
    NetworkService,
    RequestBuilder,
    Handler,
    AtomicReference<*>,
    ScheduledExecutorService,
    SessionStorage,
    ConfigRepository,
    ConnectivityMonitor,
    EventTracker
) -> Any {
    companion object {
        public val instance: ReporterFactory = ReporterFactory()
    }

    override fun invoke(
        networkService: NetworkService,
        requestBuilder: RequestBuilder,
        uiHandler: Handler,
        sdkConfig: AtomicReference<*>,
        backgroundExecutor: ScheduledExecutorService,
        sessionStorage: SessionStorage,
        configRepository: ConfigRepository,
        connectivityMonitor: ConnectivityMonitor,
        eventTracker: EventTracker
    ): Any {
        // Arguments go to Reporter in the order they are received, so a change to either parameter
        // list must keep the two orders in step.
        return Reporter(
            networkService,
            requestBuilder,
            uiHandler,
            sdkConfig,
            backgroundExecutor,
            sessionStorage,
            configRepository,
            connectivityMonitor,
            eventTracker
        )
    }
}
