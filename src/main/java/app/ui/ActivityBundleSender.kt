/*
 * Navigates the activity's nav controller to a fixed destination with arguments and the shared
 * animations, as a coroutine block that FragmentLifecycleLauncher runs on each resume.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navOptions
import androidx.navigation.Navigation
import com.ixlefen.craze.challenge.funfest.filters.R
import kotlinx.coroutines.CoroutineScope

class ActivityBundleSender(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val args: Bundle?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // With no attached activity, nothing navigates.
            val activity = fragment.activity ?: return
            val activityExtension = Navigation.findNavController(activity, R.id.nav_host_fragment)
            activityExtension.navigate(
                destinationId,
                args,
                navOptions(NavOptionsAnimations.NAV_OPTIONS_FACTORY)
            )
        } catch (e: Exception) {
            // Lookup or navigation failures are printed, not rethrown.
            e.printStackTrace()
        }
    }
}
