// Stand-ins for the embedded ad SDK's (Chartboost's) click-through steps (called by ads/core's
// Context/Session/ImpressionLogCoroutine): each opens the session's URL, in the SDK's browser
// (openInBrowser) or in the app that handles it (openWithConfig, openInApp).
package ads.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object ClickThrough

suspend fun ClickThrough.openInBrowser(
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

suspend fun ClickThrough.openWithConfig(
    session: AdSessionData,
    context: Context,
    config: SdkAdConfig,
    parse: (String) -> Uri,
    viewIntent: (Uri) -> Intent,
    dispatcher: CoroutineDispatcher
): Result<Any?> = openInApp(session, context, parse, viewIntent, dispatcher)

suspend fun ClickThrough.openInApp(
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
