/*
 * Runs the navigation in ActivityBundleSender inside repeatOnLifecycle on the fragment's view
 * lifecycle, so it fires each time the view reaches RESUMED, and the call suspends until that
 * lifecycle is destroyed.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class FragmentLifecycleLauncher(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val args: Bundle?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            ActivityBundleSender(fragment, destinationId, args)
        )
    }
}
