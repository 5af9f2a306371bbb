/*
 * Singleton function that builds an ImpressionViewModel from four fields of an
 * ImpressionDependency.
 */
package ads.core

public class ViewModelFactory private constructor() : (ImpressionDependency) -> ImpressionViewModel {
    companion object {
        public val instance: ViewModelFactory = ViewModelFactory()
    }

    override fun invoke(impressionDependency: ImpressionDependency): ImpressionViewModel {
        val clickRouter = impressionDependency.clickRouter
        val eventDispatcher = impressionDependency.eventDispatcher
        val adUnitManager = impressionDependency.adUnitManager
        val mediaRepository = impressionDependency.mediaRepository
        // The constructor order differs from the read order: adUnitManager and mediaRepository
        // come first, then clickRouter and eventDispatcher.
        return ImpressionViewModel(adUnitManager, mediaRepository, clickRouter, eventDispatcher)
    }
}
