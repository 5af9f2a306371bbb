package util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ixlefen.craze.challenge.funfest.filters.data.model.Sound
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundSelectorPreviewData
import remote.RemoteConfigRepository

/**
 * Plays a challenge sound from the sound host, looping: on the camera before and during a
 * recording, and as the sound list's preview. Sound paths are relative to the host.
 */
class SoundPlayer(val context: Context) : MediaPlayer.OnPreparedListener {
    val mediaPlayer = MediaPlayer()
    val handler = Handler(Looper.getMainLooper())

    /** The sound list's sound being previewed, if any. */
    var currentSound: Sound? = null

    /** Whether the sound plays, or will once it is prepared. */
    var isPlaying = false

    /** Where the preview is, in milliseconds; null when nothing is loaded. */
    var position: Long? = null

    /** Where the loaded sound is, in milliseconds, as the media player tells. */
    val currentPosition: Int
        get() = mediaPlayer.currentPosition

    /** Whether a sound has been given to the player. */
    var isPrepared = false

    /** Whether a prepared sound was playing, so that it should go on after a pause. */
    var shouldPlay = false

    /** Told each time the playing state changes. */
    var stateListener: ((SoundSelectorPreviewData) -> Unit)? = null

    /** Plays the sound at the host path url from its start; an empty path stops the sound. */
    fun play(url: String) {
        if (url.isEmpty()) {
            stop()
            return
        }
        shouldPlay = false
        mediaPlayer.reset()
        try {
            mediaPlayer.setDataSource(context, Uri.parse(BASE_URL + url), headers())
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener(this)
            isPlaying = true
            isPrepared = true
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Log.w(TAG, "cannot play $url", e)
            mediaPlayer.reset()
            isPlaying = false
            isPrepared = false
        }
    }

    override fun onPrepared(player: MediaPlayer) {
        if (isPlaying) {
            player.start()
            shouldPlay = true
        }
        updateState()
    }

    /** Pauses a playing sound; shouldPlay stays, so it can go on later. */
    fun pause() {
        if (shouldPlay && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.reset()
        isPlaying = false
        shouldPlay = false
        isPrepared = false
        position = null
        currentSound = null
        updateState()
    }

    fun updateState() {
        stateListener?.invoke(
            SoundSelectorPreviewData(
                currentSound?.id ?: SoundPresentationModel.SONG_ID_DEFAULT,
                isPlaying,
                position,
                isPrepared && !shouldPlay && isPlaying
            )
        )
    }

    companion object {
        private const val TAG = "SoundPlayer"
        const val BASE_URL = "https://assets.example/data/v2/"

        /** The sound host's request headers, with the access token from the remote config. */
        fun headers(): Map<String, String> = hashMapOf(
            "Accept" to "application/vnd.github.v3.raw",
            "Authorization" to "token ${RemoteConfigRepository.instance.remoteConfig.getString("github_token")}"
        )
    }
}
