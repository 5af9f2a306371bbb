package ads.core

/**
 * There is one shared instance, used as a function. It only unpacks ImpressionDependency into
 * Impression's constructor.
 */
public class ImpressionFactory private constructor() : (ImpressionDependency) -> Impression {
    companion object {
        public val instance: ImpressionFactory = ImpressionFactory()
    }

    override fun invoke(impressionDependency: ImpressionDependency): Impression {

        val impressionType = impressionDependency.impressionType
        val encodedQuery = impressionDependency.adTypeInfo
        val adUnitManager = impressionDependency.adUnitManager
        val fragment = impressionDependency.appRequest
        val adConfig = impressionDependency.adConfig
        val fragment1 = impressionDependency.urlRouter
        val userDownloadPath = impressionDependency.trackingCallback
        val userDownloadPath1 = impressionDependency.viewTracker
        val eventDispatcher = impressionDependency.eventDispatcher
        // Positional order matters here: impressionType and encodedQuery go sixth and seventh, not
        // first.
        return Impression(
            adUnitManager,
            fragment,
            adConfig,
            fragment1,
            userDownloadPath,
            impressionType,
            encodedQuery,
            userDownloadPath1,
            eventDispatcher
        )
    }
}
