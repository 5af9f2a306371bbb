/*
 * Reads source.value and derives one result from it, with caseIndex choosing the branch; case 0
 * expects an AndroidModule and every other case an AppComponent.
 */
package ads.core

import kotlin.jvm.internal.Lambda

/** Derives a value from the lazily resolved component in [source]. */
class LazyValueProvider(
    val source: Lazy<Any?>,
    val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> EventTransaction(
                (source.value as AndroidModule).mediaStatePersistence
            )
            1 -> {
                // This case and the default both call sdkConfigReference().get() on each invoke,
                // so they use the SdkConfig current at call time; here startSession and endSession
                // are copied into a new ConversionEvent.
                val sessionConfig =
                    ((source.value as AppComponent).sdkConfigReference().get() as SdkConfig).sessionConfig
                ConversionEvent(
                    sessionConfig.startSession,
                    sessionConfig.endSession
                )
            }
            2 -> (source.value as AppComponent).timerManager()
            else -> ((source.value as AppComponent).sdkConfigReference().get() as SdkConfig).sessionConfig
        }
    }
}
