package ads.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoProgressChecker(
    val manager: VideoPlayerController
) {
    suspend fun check() {
        // Wait for a while
        delay(1500)
        // A missing asset counts as length 0.
        val value = manager.assetState.value as DownloadedAsset?
        val length = if (value != null) {
            value.file.length()
        } else 0L
        if (length == manager.fileSize) {
            manager.reset()
        } else {
            // With fileSize 1,000,000 and threshold 0.01, more than 10,000 past lastPosition
            // triggers a reset; otherwise this check relaunches itself.
            val ratio = (length - manager.lastPosition).toFloat() / manager.fileSize.toFloat()
            if (ratio > manager.threshold) {
                manager.reset()
            } else {
                manager.progressJob = CoroutineScope(manager.dispatcher).launch {
                    check()
                }
            }
        }
    }
}
