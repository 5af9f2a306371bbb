/*
 * Holds progress-check state for a video asset and restarts the listener's media player.
 */
package ads.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class VideoPlayerController(
    videoAsset: VideoAsset,
    val listener: PlayerListener,
    options: VideoOptions,
    val dispatcher: CoroutineDispatcher
) {
    var progressJob: Job? = null
    /**
     * Fraction of fileSize that counts as enough growth; 0.01 of 1,000,000 bytes is 10,000.
     */
    var threshold: Float = 0.01f
    var lastPosition: Long = 0
    /**
     * The asset's file size, compared with the downloaded file's length.
     */
    val fileSize: Long = videoAsset.fileSize
    /**
     * The loader runs on the first read of value, not at construction.
     */
    val assetState = lazy(
        AssetStateLoader(
            AssetLookup.instance,
            videoAsset,
            AssetCache(),
            options,
            3
        )
    )

    /**
     * Cancels any progress job and clears lastPosition. It then resets the player to idle,
     * attaches the data source again and prepares it asynchronously, an order MediaPlayer needs.
     * Finally it sets the presenter's playerState to false.
     */
    fun reset() {
        lastPosition = 0
        progressJob?.cancel()
        progressJob = null
        listener.restartRequested = true
        listener.mediaPlayer?.reset()
        listener.attachDataSource()
        listener.mediaPlayer?.prepareAsync()
        listener.playbackListener?.let { (it as VideoAdPresenter).playerState.update(false) }
    }
}
