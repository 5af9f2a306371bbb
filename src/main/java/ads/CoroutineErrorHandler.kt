/*
 * Coroutine exception handler whose behaviour is chosen by the kind number: kind 3 only builds a
 * message about a failed visibility check, and every other kind prints the stack trace.
 */
package ads

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.DebugLog

class CoroutineErrorHandler(
    private val kind: Int
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            3 -> {
                // the message is built but not written anywhere
                val logLevel = DebugLog.level
                val msg = "Visibility check ran into a problem: $exception"
            }
            else -> exception.printStackTrace()
        }
    }
}
