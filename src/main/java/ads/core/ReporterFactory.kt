package ads.core

import android.os.Handler

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * There is one shared instance. It builds a new Reporter per call, passing arguments positionally,
 * and returns it as Any.
 */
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
        p0: NetworkService,
        p1: RequestBuilder,
        p2: Handler,
        p3: AtomicReference<*>,
        p4: ScheduledExecutorService,
        p5: SessionStorage,
        p6: ConfigRepository,
        p7: ConnectivityMonitor,
        p8: EventTracker
    ): Any {
        return Reporter(p0, p1, p2, p3, p4, p5, p6, p7, p8)
    }
}
