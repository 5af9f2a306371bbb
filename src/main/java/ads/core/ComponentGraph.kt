/*
 * Defers building the tracker and Android parts of the app component graph until first use.
 */
package ads.core

internal class ComponentGraph(
    androidComponent: AndroidComponent,
    trackerComponent: TrackerComponent
) : AppComponent {

    /**
     * Receives this graph itself when the lazy value is first read.
     */
    val trackerLazy = lazy(TrackerInitializer(androidComponent, trackerComponent, this))
    val androidLazy = lazy(AndroidInitializer(androidComponent, 6))
}
