package flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.LifecycleFlowStarter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects flows while a screen is started. */
object FlowUtils {
    /** Collects the flow each time the owner is started, until it stops; the latest value wins. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch(block = LifecycleFlowStarter(owner, flow, collector as suspend (Any?) -> Unit))
}
