// Stand-ins for the embedded ad SDK's (Chartboost's) click-through steps a, b and d (called by
// ads/core's Context/Session/ImpressionLogCoroutine): each opens the session's URL, in the SDK's
// browser (a) or in the app that handles it (b, d).
package ads.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object ClickThrough

suspend fun ClickThrough.a(
    session: AdSessionData,
    context: Context,
    parse: (String) -> Uri,
    browserIntent: (Any?) -> Any?,
    dispatcher: CoroutineDispatcher
): Result<Any?> = withContext(dispatcher) {
    runCatching<Any?> {
        val intent = browserIntent(parse(session.resolvedUrl).toString()) as Intent
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

suspend fun ClickThrough.b(
    session: AdSessionData,
    context: Context,
    config: AdConfig2,
    parse: (String) -> Uri,
    viewIntent: (Uri) -> Intent,
    dispatcher: CoroutineDispatcher
): Result<Any?> = d(session, context, parse, viewIntent, dispatcher)

suspend fun ClickThrough.d(
    session: AdSessionData,
    context: Context,
    parse: (String) -> Uri,
    viewIntent: (Uri) -> Intent,
    dispatcher: CoroutineDispatcher
): Result<Any?> = withContext(dispatcher) {
    runCatching<Any?> {
        context.startActivity(viewIntent(parse(session.resolvedUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
