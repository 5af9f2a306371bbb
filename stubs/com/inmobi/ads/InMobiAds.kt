// Stand-in for the InMobi SDK's public classes in com.inmobi.ads that the merged Runnables use.
// No ad is ever requested: nothing here reaches the network.
package com.inmobi.ads

import android.content.Context
import android.media.AudioManager

/** Why an ad request ended; ads never fill here, so a request ends with NO_FILL at best. */
class InMobiAdRequestStatus(@JvmField val statusCode: StatusCode, @JvmField val message: String) {
    enum class StatusCode { NO_FILL, NETWORK_UNREACHABLE, REQUEST_TIMED_OUT, INTERNAL_ERROR }
}

/** Follows the device's media volume, which the SDK mutes ad audio against. */
class InMobiAudio(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    var volume = 0
        private set

    companion object {
        /** Re-reads the media stream volume. */
        @JvmStatic
        fun a(audio: InMobiAudio) {
            audio.volume = audio.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        }
    }
}
