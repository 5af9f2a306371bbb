/*
 * Holds three Kotlin lazy values, each built by its initializer only on first read and then
 * cached.
 */
package ads.core

class ServiceLocator(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent
) {
    val webBridge = lazy(ComponentInitializer(5, androidComponent, applicationComponent))
    val stateHolder = lazy(DefaultInstanceFactory.instance)
    val eventsHolder = lazy(LocatorInitializer(this, 7))
}
