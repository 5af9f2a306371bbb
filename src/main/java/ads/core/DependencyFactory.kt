/*
 * Constructs one object per call, with caseIndex choosing which, from values held by
 * ComponentRegistry: its application and Android components, its lazy values, its scheduler and
 * its time source. Every branch except case 2 calls a constructor, so repeated calls give separate
 * objects unless the caller caches the result. Case 2 instead returns the urlState value held by
 * adModule. Most branches cast applicationComponent to AppComponent and androidComponent to
 * AndroidModule, and these casts throw ClassCastException if the registry holds other
 * implementations.
 */
package ads.core

import ads.net.ConnectivityState
import kotlin.jvm.internal.Lambda

/** Builds managers, trackers, controllers, and loaders from DI providers. */
class DependencyFactory(
    val registry: ComponentRegistry,
    val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Indexes 0 to 11 each have a branch; any other value, negative or above 11, builds a
        // ControllerPrefs.
        return when (caseIndex) {
            0 -> {
                val scheduler = registry.scheduler
                val appComponent = registry.applicationComponent as AppComponent
                val adRepository = appComponent.adRepository()
                val requestQueue = registry.requestQueue.value as RequestQueue
                val settings = appComponent.sdkSettings()
                val connectivityMonitor =
                    (registry.androidComponent as AndroidModule).connectivityMonitor.value as ConnectivityMonitor
                // NetworkClient receives connectivity through this ConnectivityState wrapper, not
                // through the raw monitor.
                val connectivityState = ConnectivityState(connectivityMonitor)
                val trackingUrlProvider = registry.trackingUrlProvider.value as TrackingUrlProviderImpl
                val adCache = registry.adModule.adCache.value as AdCache
                // eventTracker() is reached by casting providerLazies to ProviderLazies, the same
                // route used in cases 1, 3, 5, 8, 10 and the default case.
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                NetworkClient(
                    scheduler,
                    adRepository,
                    requestQueue,
                    settings,
                    connectivityState,
                    trackingUrlProvider,
                    adCache,
                    eventTracker
                )
            }
            1 -> {
                // adRepository comes from its own cast before appComponent is bound, but both read
                // the same applicationComponent.
                val adRepository = (registry.applicationComponent as AppComponent).adRepository()
                val appComponent = registry.applicationComponent as AppComponent
                val adStorage = appComponent.adStorage.value as AdStorage
                val runtime = registry.runtime.value as Runtime
                val mediaCache = appComponent.mediaCache.value as MediaCache
                val settings = appComponent.sdkSettings()
                val timerManager = appComponent.timerManager()
                val adCache = registry.adModule.adCache.value as AdCache
                val sessionState = registry.sessionState.value as SessionState
                val urlState = registry.urlState.value as UrlState
                val viewabilityTracker = registry.viewModule.viewabilityTracker
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                val scheduler = registry.scheduler
                val timeSource = registry.timeSource
                // The constructor order differs from the fetch order above: scheduler is passed
                // fifth and timeSource eighth, between values from the app component.
                AudioState(
                    adRepository,
                    adStorage,
                    runtime,
                    mediaCache,
                    scheduler,
                    settings,
                    timerManager,
                    timeSource,
                    adCache,
                    sessionState,
                    urlState,
                    viewabilityTracker,
                    eventTracker
                )
            }
            // Callers of case 2 get the object stored in adModule, while cases 1 and the default
            // read urlState from the registry itself.
            2 -> registry.adModule.urlState.value as UrlState
            3 -> {
                // The three dependencies are fetched again on every call, so each
                // TrackingBodyBuilder gets whatever the components return at that moment.
                val settings = (registry.applicationComponent as AppComponent).sdkSettings()
                val timerManager = (registry.applicationComponent as AppComponent).timerManager()
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                TrackingBodyBuilder(settings, timerManager, eventTracker)
            }
            4 -> {
                // UrlConfigState combines storage, network and device state from the app component
                // with the Android module's handler and the registry's scheduler.
                val adStorage = (registry.applicationComponent as AppComponent).adStorage.value as AdStorage
                val appComponent = registry.applicationComponent as AppComponent
                val networkChecker = appComponent.networkChecker.value as NetworkChecker
                val deviceState = appComponent.deviceState()
                val handler = (registry.androidComponent as AndroidModule).handler()
                val scheduler = registry.scheduler
                UrlConfigState(adStorage, networkChecker, deviceState, handler, scheduler)
            }
            5 -> {
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                TrackingRuntimeState(eventTracker)
            }
            6 -> {
                val screenInfo = (registry.androidComponent as AndroidModule).screenInfo.value as ScreenInfo
                val htmlAdPrefs = registry.htmlAdPrefs.value as HtmlAdPrefs
                // NativeBridgeCommand gets screenInfo from the Android module and
                // UrlParser.instance rather than a registry value.
                NativeBridgeCommand(screenInfo, UrlParser.instance)
            }
            7 -> {
                val connectivityMonitor =
                    (registry.androidComponent as AndroidModule).connectivityMonitor.value as ConnectivityMonitor
                // This type depends only on the connectivity monitor; cases 0 and 8 read the
                // registry's trackingUrlProvider value as TrackingUrlProviderImpl.
                TrackingUrlProviderImpl(connectivityMonitor)
            }
            8 -> {
                val scheduler = registry.scheduler
                val adStorage = (registry.applicationComponent as AppComponent).adStorage.value as AdStorage
                val trackingUrlProvider = registry.trackingUrlProvider.value as TrackingUrlProviderImpl
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                RegionVideoView(scheduler, adStorage, trackingUrlProvider, eventTracker)
            }
            9 -> {
                // Case 9 takes context and shared preferences from the Android module, timeSource
                // from the registry and everything else from AppComponent.
                val context = (registry.androidComponent as AndroidModule).context
                val appComponent = registry.applicationComponent as AppComponent
                val apiClient = appComponent.apiClient.value as ApiClient
                val identityProvider = appComponent.identityProvider()
                val sdkConfigReference = appComponent.sdkConfigReference()
                val preferences = (registry.androidComponent as AndroidModule).sharedPreferences()
                val networkChecker = appComponent.networkChecker.value as NetworkChecker
                val privacyStore = appComponent.privacyStore.value as PrivacyStore
                val requestBuilder = appComponent.requestBuilder.value as RequestBuilder
                val viewBridge = appComponent.viewBridge.value as ViewBridge
                val consentStore = appComponent.consentStore.value as ConsentStore
                val timeSource = registry.timeSource
                // Parameter order matters here: timeSource is passed tenth, after viewBridge and
                // before consentStore.
                TimerManager(
                    context,
                    apiClient,
                    identityProvider,
                    sdkConfigReference,
                    preferences,
                    networkChecker,
                    privacyStore,
                    requestBuilder,
                    viewBridge,
                    timeSource,
                    consentStore
                )
            }
            10 -> {
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                Repository(eventTracker)
            }
            11 -> {
                // Case 1 reads the registry's runtime value as this same Runtime type.
                val runtimeConfig = registry.runtimeConfig.value as RuntimeConfig
                Runtime(runtimeConfig)
            }
            else -> {
                val androidModule = registry.androidComponent as AndroidModule
                val context = androidModule.context
                val screenInfo = androidModule.screenInfo.value as ScreenInfo
                val appComponent = registry.applicationComponent as AppComponent
                val adRepository = appComponent.adRepository()
                // This value is cast to TrackingRuntimeState, the type that case 5 constructs
                // around the event tracker.
                val trackingRuntimeState = registry.trackingRuntimeState.value as TrackingRuntimeState
                val deviceState = appComponent.deviceState()
                val settings = appComponent.sdkSettings()
                val urlState = registry.urlState.value as UrlState
                val eventTracker = (registry.providerLazies as ProviderLazies).eventTracker()
                val timeSource = registry.timeSource
                // context and screenInfo both come from the one AndroidModule cast above.
                ControllerPrefs(
                    context,
                    screenInfo,
                    adRepository,
                    trackingRuntimeState,
                    deviceState,
                    timeSource,
                    settings,
                    urlState,
                    eventTracker
                )
            }
        }
    }
}
