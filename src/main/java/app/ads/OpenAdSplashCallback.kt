package app.ads

import android.app.Activity

/** Ends the splash once its app-open ad is over: the wait ends and the callback is detached first. */
class OpenAdSplashCallback(
    private val adManager: AdManager,
    private val activity: Activity,
    private val next: SplashCallback?
) : SplashCallback {
    override fun run() {
        adManager.isWaitingForOpenAd = false
        adManager.clearOpenAdCallback(activity)
        next?.run()
    }
}
