// Stands for kotlinx-coroutines' internal SafeCollector, of which only the collector's context
// (g) is read: the context the flow was collected in, to check emissions against.
package Vb

import kotlin.coroutines.CoroutineContext

class A_2(@JvmField val g: CoroutineContext)
