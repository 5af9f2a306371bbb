package ads.core

import android.content.Context
import ui.browser.UriParseMapper
import ui.browser.ViewUriIntentCreator
import kotlinx.coroutines.Dispatchers

/**
 * It uses shared parser and intent instances and the main dispatcher. The result comes straight
 * from ClickThrough.openInApp.
 */
public suspend fun impressionLogCoroutine(session: AdSessionData): Result<Any?> {
    val context: Context = ContextProvider.get()
    val uriMapper = UriParseMapper
    val intentCreator = ViewUriIntentCreator
    return ClickThrough.openInApp(session, context, uriMapper, intentCreator, Dispatchers.Main)
}
