// Stand-ins for an ad SDK's video player holder classes (renamed into ads.core) that the merged click
// listener app.ui.SharedClickListener (branch 1) calls: a click posts a paused
// PlaybackState for the holder's source to its controller's playback.
package ads.core

import kotlinx.coroutines.flow.MutableStateFlow

class PlaybackState(val sourceId: String, val playing: Boolean)

class PlayerHolder(val source: Source, var controller: Any?) {
    class Source(val id: String)
}

class PlayerController(var handle: Handle? = null) {
    class Handle {
        val playback = Playback()
    }

    /** The last state posted, for the player to follow. */
    class Playback {
        val state = MutableStateFlow<PlaybackState?>(null)

        fun post(value: PlaybackState) { state.value = value }
    }
}
