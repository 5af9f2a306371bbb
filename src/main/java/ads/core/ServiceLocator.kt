package ads.core

class ServiceLocator(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent
) {
    /**
     * webBridge and stateHolder are assigned before the initializer below receives this.
     */
    val webBridge = com.facebook.applinks.b_2.s(ComponentInitializer(5, androidComponent, applicationComponent))
    val stateHolder = com.facebook.applinks.b_2.s(DefaultInstanceFactory.instance)
    /**
     * this is passed while construction is in progress. It is the last property, so the two above
     * are already set.
     */
    val eventsHolder = com.facebook.applinks.b_2.s(LocatorInitializer(this, 7))
}
