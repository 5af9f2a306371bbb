/*
 * Hands block, wrapped in BlockInvoker, to repeatOnLifecycle at RESUMED on the fragment's view
 * lifecycle, so it restarts on every resume.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ResumedViewLifecycleBlock(
    private val fragment: Fragment,
    private val block: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, BlockInvoker(block))
    }
}
