package appopen

/**
 * Carries the caller's flow past a full-screen ad: [next] runs once the ad is over (closed or
 * failed to show) or at once when there is none to show. [kind] is the show flow the caller
 * names (0: a splash or in-app interstitial).
 */
class AdShowCallback(private val next: Runnable?, val kind: Int) {
    fun onAdClosed() {
        next?.run()
    }
}
