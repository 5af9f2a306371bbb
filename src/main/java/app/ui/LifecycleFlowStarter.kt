/*
 * Starts a LifecycleFlowCollector each time the owner reaches STARTED and cancels it when the
 * owner drops below STARTED, so collection begins afresh on the next start.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleFlowStarter(
    private val owner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val collector: suspend (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleFlowCollector(flow, collector))
    }
}
