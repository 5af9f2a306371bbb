package app.ads

/** Ends the splash once its ad is over. [kind] names the ad's show flow (0: interstitial). */
class SplashFinishAction(private val callback: SplashCallback?, val kind: Int) : Runnable {
    override fun run() {
        callback?.run()
    }
}
