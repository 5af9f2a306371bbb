package ads.core

import android.content.Context
import ui.browser.UriStringParser
import ui.browser.ViewIntentFactory
import kotlinx.coroutines.Dispatchers

/**
 * Both casts below throw ClassCastException instead of yielding null if the container or config
 * holds another type.
 */
suspend fun sessionLogCoroutine(session: AdSessionData): Result<Any?> {
    val context: Context = ContextProvider.get()

    // 1. Look up the config holder from the dependency container
    val scope = DependencyContainer.instance.sdkModules.provide() as ConfigHolder

    // 2. Read the ad configuration
    val value = scope.adConfig.value as AdConfig2

    val uriParser = UriStringParser
    val intentFactory = ViewIntentFactory
    return ClickThrough.b(session, context, value, uriParser, intentFactory, Dispatchers.Main)
}
