/*
 * Opens the session's click-through with the SDK ad config read from the dependency container,
 * using shared URI and intent helpers on the main dispatcher.
 */
package ads.core

import android.content.Context
import ui.browser.UriStringParser
import ui.browser.ViewIntentFactory
import kotlinx.coroutines.Dispatchers

suspend fun sessionLogCoroutine(session: AdSessionData): Result<Any?> {
    val context: Context = ContextProvider.get()

    // 1. Look up the config holder from the dependency container
    val configHolder = DependencyContainer.instance.sdkModules.provide() as ConfigHolder

    // 2. Read the ad configuration
    val adConfig = configHolder.adConfig.value as SdkAdConfig

    val uriParser = UriStringParser
    val intentFactory = ViewIntentFactory
    // The Result is returned as is, but a failed cast above throws instead of producing a failure
    // Result.
    return ClickThrough.openWithConfig(session, context, adConfig, uriParser, intentFactory, Dispatchers.Main)
}
