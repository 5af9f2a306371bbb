package callback

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.SplashFragment
import remote.RemoteConfigRepository

/**
 * Callbacks of the splash, by kind: 18 reports a failed remote config fetch to the repository
 * (target); 19 takes the notification permission's answer for the splash (target): it schedules
 * the notifications when it is granted, then the splash goes on to its next screen either way.
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : OnFailureListener, ActivityResultCallback<Boolean> {
    override fun onFailure(error: Exception) {
        if (kind == 18) (target as RemoteConfigRepository).onFetchFailed(error)
    }

    override fun onActivityResult(granted: Boolean) {
        if (kind == 19) (target as SplashFragment).run {
            if (granted) scheduleNotifications()
            openNextScreen()
        }
    }
}
