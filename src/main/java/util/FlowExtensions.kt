package util

import androidx.lifecycle.LifecycleOwner
import flow.FlowUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects this flow while the owner is started (see FlowUtils.observe). */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
    FlowUtils.observe(this, owner, collector)
