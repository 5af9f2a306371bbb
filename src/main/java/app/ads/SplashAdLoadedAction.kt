package app.ads

import android.app.Activity

/**
 * Runs when the splash ad's load is over ([kind]: 0 interstitial, 1 app-open, 2 full-screen
 * native). A resumed splash shows it now; otherwise the splash waits and AdManager.onResume shows it.
 */
class SplashAdLoadedAction(
    private val adManager: AdManager,
    private val activity: Activity,
    val kind: Int
) : Runnable {
    override fun run() {
        if (adManager.isResumed) {
            adManager.isWaitingForOpenAd = false
            adManager.showSplashOrOpenAd(activity)
        } else {
            adManager.isWaitingForOpenAd = true
        }
    }
}
