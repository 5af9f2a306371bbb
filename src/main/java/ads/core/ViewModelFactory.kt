package ads.core

public class ViewModelFactory private constructor() : (ImpressionDependency) -> ImpressionViewModel {
    companion object {
        public val instance: ViewModelFactory = ViewModelFactory()
    }

    override fun invoke(impressionDependency: ImpressionDependency): ImpressionViewModel {
        // The value read into duration is clickRouter; it becomes ImpressionViewModel's third
        // argument.
        val duration = impressionDependency.clickRouter
        val eventDispatcher = impressionDependency.eventDispatcher
        val adUnitManager = impressionDependency.adUnitManager
        val mediaRepository = impressionDependency.mediaRepository
        return ImpressionViewModel(adUnitManager, mediaRepository, duration, eventDispatcher)
    }
}
