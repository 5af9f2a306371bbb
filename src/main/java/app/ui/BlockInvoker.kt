package app.ui

import kotlinx.coroutines.CoroutineScope

/** Runs the block each time the coroutine it is given to runs. */
class BlockInvoker(private val block: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
