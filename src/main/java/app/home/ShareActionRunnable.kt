/*
 * Runs the share screen's actions, chosen by step. Step 0 sets flags through the view model and
 * then leaves through the share-to-exit navigation action. Every other step logs the back click
 * and returns through ScreenHelpers.popBackStack.
 */
package app.home

import androidx.navigation.Navigation
import app.filters.emitFlags
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.viewModel
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ShareFragment
import app.ui.ScreenHelpers

/**
 * Step 0 updates flags and pops the back stack, and every other step logs the back click and calls
 * ScreenHelpers.popBackStack.
 */
class ShareActionRunnable(private val fragment: ShareFragment, private val step: Int) : Runnable {

    override fun run() {
        when (step) {
            0 -> {
                val viewModel = fragment.viewModel
                ScreenHelpers.launchInScope(viewModel) { viewModel.emitFlags(true) }
                // Navigation runs only while the fragment has an activity. If finding the
                // controller or navigating throws, the exception is printed and swallowed, and the
                // screen stays as it is.
                if (fragment.activity != null) {
                    try {
                        val navController =
                            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                        navController.navigate(R.id.action_share_to_exit)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Step 1 and every step above it run the same logging and pop.
            1 -> {
                ScreenHelpers.logEvent(fragment, "click_back_video_result", null)
                ScreenHelpers.popBackStack(fragment)
            }

            else -> {
                ScreenHelpers.logEvent(fragment, "click_back_video_result", null)
                ScreenHelpers.popBackStack(fragment)
            }
        }
    }
}
