/*
 * Suspendable action that resolves a tracking URL through the tracker's resolver and logs the
 * outcome to the callback. It then tracks one AdSessionData that pairs the best URL found with the
 * ad unit info.
 */
package ads.core

internal class ResolveRedirectAction(
    private val tracker: RedirectTracker,
    private val url: String,
    private val callback: TrackingCallback,
    private val trackingInfo: AdUnitInfo
) : SuspendAction {
    override suspend fun invoke() {
        // try resolving the url
        val result = tracker.resolver.resolve(10, url).apply {
            if (exceptionOrNull() == null) {
                callback.info("Redirection successful from $url to ${getOrNull()}")
            } else {
                callback.error("Redirection failed for $url: ${exceptionOrNull()}")
            }
        }

        // track the resolved url or the original
        tracker.track(
            AdSessionData(
                resolvedUrl = if (result.exceptionOrNull() == null) {
                    // On success, the resolved URL is taken from the result.
                    result.getOrNull()!!
                } else {
                    // On failure, a RedirectException still supplies its redirectUrl, and any
                    // other error falls back to the original url.
                    when (val exception = result.exceptionOrNull()) {
                        is RedirectException -> exception.redirectUrl
                        else -> url
                    }
                },
                trackingInfo = trackingInfo
            ),
            callback
        )
    }
}
