/*
 * Wraps each Request in a RequestTask with the shared collaborators and runs it on the executor
 * service.
 */
package ads.core

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

internal class RequestExecutor(
    scheduledExecutor: ScheduledExecutorService,
    val renderer: Renderer,
    val loader: AdLoader,
    val callbackSender: CallbackSender,
    val uiHandler: Handler,
    executor: ExecutorService,
    val eventTracker: EventTracker
) {

    val executor: Executor = executor
    /**
     * The task gets this scheduler; the plain executor runs it.
     */
    val scheduledExecutor: Executor = scheduledExecutor
    /**
     * Read once; null gives an empty string, while a non-String value throws ClassCastException.
     */
    val settingsValue: String = (SdkSettings.config.settings.value as String?) ?: ""

    fun execute(request: Request) {
        val task = RequestTask(scheduledExecutor, renderer, loader, callbackSender, uiHandler, request, eventTracker)
        executor.execute(task)
    }
}
