package media.player

import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Reports the controller's player to its listeners: the first frame (listener, onCreated), each
 * play or pause with the duration and whether the user paused (stateListener), and the end.
 */
class PlayerEventListener(private val controller: VideoPlayerController, private val url: String) : Player.Listener {

    override fun onRenderedFirstFrame() {
        controller.listener?.invoke()
        controller.onCreated?.invoke()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val player = controller.player ?: return
        controller.stateListener?.invoke(isPlaying, player.duration, controller.started)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) controller.onCompletion?.invoke()
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.w(TAG, "Cannot play $url", error)
    }

    companion object {
        private const val TAG = "VideoPlayer"
    }
}
