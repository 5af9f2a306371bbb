/*
 * Builds one component per call of invoke, with caseIndex choosing which, and takes every
 * dependency from the DefaultProviderHolder. Reading a holder value such as sessionHolder.value
 * resolves it at that moment, so those values must be resolvable before the matching case runs.
 * Cases 6 to 8 return existing components rather than new ones. The default case wraps those three
 * cases in lazy values, so nothing behind them is fetched until a ProviderLazies value is first
 * read.
 */
package ads.core

import android.content.Context
import kotlin.jvm.internal.Lambda

/** Creates the component selected by [caseIndex] from the provider holder. */
class ComponentProviderFactory(
    val provider: DefaultProviderHolder,
    val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Any caseIndex outside 0 to 8, negative ones included, falls to the else branch and
        // yields a new ProviderLazies.
        return when (caseIndex) {
            0 -> {
                // Case 0 is the only branch that reads the Application itself, and it passes both
                // the application and its application context to AndroidModule.
                val applicationContext: Context = provider.application.applicationContext
                val application = provider.application
                AndroidModule(application, applicationContext)
            }
            // Each cast such as value as SessionHolder throws ClassCastException if the holder
            // stores another type.
            1 -> AppComponent(
                provider.androidComponent(),
                provider.sessionHolder.value as SessionHolder,
                provider.viewBridgeComponent.value as ViewBridgeComponent,
                provider.executionComponent()
            )
            2 -> ServiceLocator(
                provider.androidComponent(),
                provider.applicationComponent()
            )
            3 -> ViewBridgeFactory(
                provider.androidComponent(),
                provider.executionComponent()
            )
            4 -> HttpResultLiveData(
                provider.androidComponent(),
                provider.applicationComponent(),
                provider.executionComponent()
            )
            5 -> NativeWebViewClient(
                provider.androidComponent(),
                provider.sessionHolder.value as SessionHolder,
                provider.applicationComponent(),
                provider.serviceLocator.value as ServiceLocator,
                provider.executionComponent()
            )
            6 -> provider.androidComponent()
            7 -> provider.applicationComponent()
            8 -> {
                // Case 1 casts the same viewBridgeComponent value to ViewBridgeComponent, so the
                // stored object has to pass both casts.
                val bridge = provider.viewBridgeComponent.value as ViewBridgeFactory
                bridge.viewBridge.value as ViewBridge
            }
            else -> {
                // Each stdlib lazy runs its factory at most once, on the first read of value, and
                // then returns the cached component.
                val androidComponentLazy = lazy(ComponentProviderFactory(provider, 6))
                val applicationComponentLazy = lazy(ComponentProviderFactory(provider, 7))
                val viewBridgeLazy = lazy(ComponentProviderFactory(provider, 8))
                ProviderLazies(androidComponentLazy, applicationComponentLazy, viewBridgeLazy)
            }
        }
    }
}
