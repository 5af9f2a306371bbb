/*
 * Opens the session's click-through in an EmbeddedBrowserModule built on the ContextProvider
 * context, with the shared URI parse function and the main dispatcher.
 */
package ads.core

import android.content.Context
import ui.browser.EmbeddedBrowserModule
import ui.browser.UriParseFunction
import kotlinx.coroutines.Dispatchers

public suspend fun contextLogCoroutine(session: AdSessionData): Result<Any?> {
    val context: Context = ContextProvider.get()
    val urlParseFunction = UriParseFunction
    val handler = EmbeddedBrowserModule(context, 0)
    // The Result comes straight from ClickThrough.openInBrowser, and nothing is caught here.
    return ClickThrough.openInBrowser(session, context, urlParseFunction, handler, Dispatchers.Main)
}
