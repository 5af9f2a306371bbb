// Stands for kotlinx-coroutines' internal SafeCollector, of which only the collector's context
// (collectContext) is read: the context the flow was collected in, to check emissions against.
package app.camera

import kotlin.coroutines.CoroutineContext

class SafeCollector(@JvmField val collectContext: CoroutineContext)
