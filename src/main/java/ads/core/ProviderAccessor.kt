/*
 * Returns one of four lazy values from ProviderLazies, chosen by caseIndex; any index other than
 * 0, 1 or 2 gives eventStore, and each cast throws if the stored type differs.
 */
package ads.core

import kotlin.jvm.internal.Lambda

/** Returns the lazily created value of [source] selected by [caseIndex]. */
class ProviderAccessor(
    val source: ProviderLazies,
    val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> source.conversionEvent.value as ConversionEvent
            1 -> source.eventTransaction.value as EventTransaction
            2 -> source.eventQueue.value as EventQueue
            else -> source.eventStore.value as EventStore
        }
    }
}
