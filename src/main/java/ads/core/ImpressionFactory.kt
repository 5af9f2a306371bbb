/*
 * Singleton function that builds an Impression from an ImpressionDependency by copying nine of its
 * fields into the Impression constructor.
 */
package ads.core

public class ImpressionFactory private constructor() : (ImpressionDependency) -> Impression {
    companion object {
        public val instance: ImpressionFactory = ImpressionFactory()
    }

    /**
     * Each field is read once into a local and then passed by position. Other fields of the
     * dependency, such as clickRouter and mediaRepository, are not used here.
     */
    override fun invoke(impressionDependency: ImpressionDependency): Impression {

        val impressionType = impressionDependency.impressionType
        val adTypeInfo = impressionDependency.adTypeInfo
        val adUnitManager = impressionDependency.adUnitManager
        val appRequest = impressionDependency.appRequest
        val adConfig = impressionDependency.adConfig
        val urlRouter = impressionDependency.urlRouter
        val trackingCallback = impressionDependency.trackingCallback
        val viewTracker = impressionDependency.viewTracker
        val eventDispatcher = impressionDependency.eventDispatcher
        // Positional order matters here: impressionType and adTypeInfo go sixth and seventh, not
        // first.
        return Impression(
            adUnitManager,
            appRequest,
            adConfig,
            urlRouter,
            trackingCallback,
            impressionType,
            adTypeInfo,
            viewTracker,
            eventDispatcher
        )
    }
}
