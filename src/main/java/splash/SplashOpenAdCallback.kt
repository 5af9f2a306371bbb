package splash

import android.app.Activity
import app.ads.AdManager
import app.ads.SplashAdLoadedAction

/**
 * Runs when the splash's app-open load is over, unless the splash activity is finishing. While
 * the splash is paused it leaves the ad to AdManager.onResume (isWaitingForOpenAd stays set).
 * [kind] names the load (1: app-open).
 */
class SplashOpenAdCallback(
    private val action: SplashAdLoadedAction,
    private val adManager: AdManager,
    private val activity: Activity,
    val kind: Int
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && adManager.isResumed && adManager.isWaitingForOpenAd) action.run()
    }
}
