package splash

import android.app.Activity
import app.ads.AdManager
import chain.ChainedCallback
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.SplashFragment
import handlers.SplashCompletion
import settings.AdSettings

/**
 * The splash's ad step, run once the remote config is in: with ads on, starts the ad SDKs and
 * loads the ads, whose manager then runs the completion; with ads off, runs the completion now.
 */
class SplashAdAction(
    private val showAds: Boolean,
    private val adManager: AdManager,
    private val activity: Activity,
    private val fragment: SplashFragment,
    private val completion: SplashCompletion,
    private val startAds: ChainedCallback
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        adManager.onSplashFinished = completion
        if (!showAds || !AdSettings.isEnabled()) {
            completion.run()
            return
        }
        startAds.run()
        AdManager.loadAllAds(adManager, activity)
    }
}
