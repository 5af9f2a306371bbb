// Stand-ins for the embedded ad SDK's (Chartboost's) dependency graph, renamed into ads.core, that
// ads/core builds and reads: components, registries and the objects they hold. Objects built only
// to be handed on hold what they are built with.
package ads.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdCache(vararg val parts: Any?)
class SdkAdConfig(vararg val parts: Any?)
class AdRepository(vararg val parts: Any?)
class AdStorage(vararg val parts: Any?)
class ApiClient(vararg val parts: Any?)
class AudioState(vararg val parts: Any?)
class ConfigRepository(vararg val parts: Any?)
class ConsentStore(vararg val parts: Any?)
class ControllerPrefs(vararg val parts: Any?)
class ConversionEvent(vararg val parts: Any?)
class DeviceFieldsWrapper(vararg val parts: Any?)
class DeviceState(vararg val parts: Any?)
class DisplayMeasurement(vararg val parts: Any?)
class EventQueue(vararg val parts: Any?)
class EventStore(vararg val parts: Any?)
class EventTransaction(vararg val parts: Any?)
class HtmlAdPrefs(vararg val parts: Any?)
class HttpResultLiveData(vararg val parts: Any?)
class IdentityProvider(vararg val parts: Any?)
class MediaCache(vararg val parts: Any?)
class NativeWebViewClient(vararg val parts: Any?)
class NetworkChecker(vararg val parts: Any?)
class NetworkClient(vararg val parts: Any?)
class NetworkService(vararg val parts: Any?)
class PrivacyStore(vararg val parts: Any?)
class RegionVideoView(vararg val parts: Any?)
class Reporter(vararg val parts: Any?)
class Repository(vararg val parts: Any?)
class RequestBuilder(vararg val parts: Any?)
class RequestQueue(vararg val parts: Any?)
class Runtime(vararg val parts: Any?)
class RuntimeConfig(vararg val parts: Any?)
class SessionHolder(vararg val parts: Any?)
class SessionState(vararg val parts: Any?)
class SessionStorage(vararg val parts: Any?)
class StateHolder(vararg val parts: Any?)
class TimerManager(vararg val parts: Any?)
class TrackingRuntimeState(vararg val parts: Any?)
class TrackingUrlProviderImpl(vararg val parts: Any?)
class UrlConfigState(vararg val parts: Any?)
class UrlState(vararg val parts: Any?)
class ViewabilityTracker(vararg val parts: Any?)
class ViewBridge(vararg val parts: Any?)

class SessionConfig(val startSession: Long = 0L, val endSession: Long = 0L)
class SdkConfig(val sessionConfig: SessionConfig = SessionConfig())

class ConnectivityMonitor(val context: Context)

/** Posts work to the main thread. */
interface UiPoster {
    fun post(task: Runnable) { Handler(Looper.getMainLooper()).post(task) }
}

class ScreenInfo(val context: Context) : UiPoster

interface AndroidComponent
interface ApplicationComponent
interface ViewBridgeComponent

class AndroidModule(val application: Application, val context: Context) : AndroidComponent {
    val connectivityMonitor = lazy { ConnectivityMonitor(context) }
    val screenInfo = lazy { ScreenInfo(context) }
    val mediaStatePersistence: SharedPreferences get() = sharedPreferences()
    fun handler() = Handler(Looper.getMainLooper())
    fun sharedPreferences(): SharedPreferences = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE)
}

/** The SDK's shared state, one set for the process. */
private object AppParts {
    val adStorage = lazy { AdStorage() }
    val mediaCache = lazy { MediaCache() }
    val networkChecker = lazy { NetworkChecker() }
    val apiClient = lazy { ApiClient() }
    val privacyStore = lazy { PrivacyStore() }
    val requestBuilder = lazy { RequestBuilder() }
    val viewBridge = lazy { ViewBridge() }
    val consentStore = lazy { ConsentStore() }
    val adRepository = AdRepository()
    val timerManager = TimerManager()
    val deviceState = DeviceState()
    val identityProvider = IdentityProvider()
    val sdkConfig = AtomicReference<Any?>(SdkConfig())
}

interface AppComponent : ApplicationComponent {
    val adStorage: Lazy<Any?> get() = AppParts.adStorage
    val mediaCache: Lazy<Any?> get() = AppParts.mediaCache
    val networkChecker: Lazy<Any?> get() = AppParts.networkChecker
    val apiClient: Lazy<Any?> get() = AppParts.apiClient
    val privacyStore: Lazy<Any?> get() = AppParts.privacyStore
    val requestBuilder: Lazy<Any?> get() = AppParts.requestBuilder
    val viewBridge: Lazy<Any?> get() = AppParts.viewBridge
    val consentStore: Lazy<Any?> get() = AppParts.consentStore
    fun adRepository(): AdRepository = AppParts.adRepository
    fun sdkSettings(): SdkSettings = SdkSettings
    fun timerManager(): TimerManager = AppParts.timerManager
    fun deviceState(): DeviceState = AppParts.deviceState
    fun identityProvider(): IdentityProvider = AppParts.identityProvider
    fun sdkConfigReference(): AtomicReference<Any?> = AppParts.sdkConfig
}

class DefaultAppComponent(vararg val parts: Any?) : AppComponent

fun AppComponent(vararg parts: Any?): AppComponent = DefaultAppComponent(*parts)

object SdkSettings {
    val config = Config()

    /** settings: the SDK's settings JSON; none is ever fetched (no network). */
    class Config {
        val settings: Lazy<Any?> = lazyOf(null)
    }
}

class ViewBridgeFactory(val androidComponent: AndroidComponent, val execution: Any?) : ViewBridgeComponent {
    val viewBridge = lazy<Any?> { ViewBridge(androidComponent, execution) }
}

class TrackerComponent(val eventTracker: EventTracker = object : EventTracker {})

/** Builds the tracker of a component graph. */
class TrackerInitializer(val androidComponent: AndroidComponent, val trackerComponent: TrackerComponent, val graph: AppComponent) : () -> Any? {
    override fun invoke(): Any? = trackerComponent.eventTracker
}

class AndroidInitializer(val androidComponent: AndroidComponent, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = androidComponent
}

/** Builds a service locator's web bridge. */
class ComponentInitializer(val kind: Int, val androidComponent: AndroidComponent, val applicationComponent: ApplicationComponent) : () -> Any? {
    override fun invoke(): Any? = ViewBridge(androidComponent, applicationComponent)
}

/** Builds a service locator's event store. */
class LocatorInitializer(val locator: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = EventStore(locator)
}

/** Holds the SDK's components; factory(holder, branch) builds each one (ComponentProviderFactory). */
class DefaultProviderHolder(val application: Application, factory: (DefaultProviderHolder, Int) -> () -> Any?) {
    private val android = lazy(factory(this, 0))
    private val app = lazy(factory(this, 1))
    private val execution: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
    val serviceLocator = lazy(factory(this, 2))
    val viewBridgeComponent = lazy(factory(this, 3))
    val sessionHolder = lazy<Any?> { SessionHolder() }
    fun androidComponent() = android.value as AndroidComponent
    fun applicationComponent() = app.value as ApplicationComponent
    fun executionComponent(): ScheduledExecutorService = execution
}

class ProviderLazies(val androidComponent: Lazy<Any?>, val applicationComponent: Lazy<Any?>, val viewBridge: Lazy<Any?>) {
    private val tracker = object : EventTracker {}
    val conversionEvent = lazy<Any?> { ConversionEvent() }
    val eventTransaction = lazy<Any?> { EventTransaction() }
    val eventQueue = lazy<Any?> { EventQueue() }
    val eventStore = lazy<Any?> { EventStore() }
    fun eventTracker(): EventTracker = tracker
}

/** The registry DependencyFactory builds from. */
class ComponentRegistry(val androidComponent: AndroidComponent, val applicationComponent: ApplicationComponent, val providerLazies: ProviderLazies) {
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val timeSource: () -> Long = System::currentTimeMillis
    val requestQueue = lazy<Any?> { RequestQueue() }
    val trackingUrlProvider = lazy<Any?> { TrackingUrlProviderImpl() }
    val runtime = lazy<Any?> { Runtime() }
    val runtimeConfig = lazy<Any?> { RuntimeConfig() }
    val sessionState = lazy<Any?> { SessionState() }
    val urlState = lazy<Any?> { UrlState() }
    val htmlAdPrefs = lazy<Any?> { HtmlAdPrefs() }
    val trackingRuntimeState = lazy<Any?> { TrackingRuntimeState() }
    val adModule = AdModule()
    val viewModule = ViewModule()

    class AdModule {
        val adCache = lazy<Any?> { AdCache() }
        val urlState = lazy<Any?> { UrlState() }
    }

    class ViewModule {
        val viewabilityTracker = ViewabilityTracker()
    }
}

class ConfigHolder {
    val adConfig = lazy<Any?> { SdkAdConfig() }
}

class DependencyContainer {
    val sdkModules = SdkModules()

    class SdkModules {
        private val configHolder = ConfigHolder()
        fun provide(): Any = configHolder
    }

    companion object { val instance = DependencyContainer() }
}

/** The application context the SDK runs in; video downloads are off (no network). */
object ContextProvider {
    lateinit var context: Context

    fun get(): Context = context

    fun startDownload(downloader: Downloader) { throw IllegalStateException("Video downloads are off (no network)") }
}
