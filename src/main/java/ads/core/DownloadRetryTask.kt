/*
 * Waits out the rest of the configured retry interval, then clears the downloader's pending retry
 * and starts its download again.
 */
package ads.core

import android.util.Log
import kotlinx.coroutines.delay

class DownloadRetryTask(
    val downloader: Downloader
) {
    suspend fun retry() {
        val config: VideoCacheConfig = downloader.config
        // With an interval of 5000 ms and a last attempt 2000 ms ago, the wait is 3000 ms; a zero
        // or negative value makes delay return at once.
        val delayMillis = config.retryIntervalMs() - (System.currentTimeMillis() - config.lastAttemptTime)
        delay(delayMillis)

        downloader.pendingRetry = null
        try {
           ContextProvider.startDownload(downloader)
        } catch (e: IllegalStateException) {
            Log.e(LogTags.TAG, "Cannot start download", e)
        }
    }

}
