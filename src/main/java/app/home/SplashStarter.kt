/*
 * A Runnable that calls the splash fragment's finish handler once its view lifecycle is resumed,
 * and does nothing if the view is gone or the fragment is not added.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.SplashFragment
import kotlinx.coroutines.launch

class SplashStarter(private val fragment: SplashFragment) : Runnable {
    override fun run() {
        val onSplashReady = { fragment.onSplashFinished() }
        // Only start while the fragment still has a view and is attached
        if (fragment.view != null && fragment.isAdded) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine suspends until the view is resumed and is cancelled with the view
                // lifecycle, so the handler never runs after the view is destroyed.
                fragment.viewLifecycleOwner.whenResumed {
                    onSplashReady()
                }
            }
        }
    }
}
