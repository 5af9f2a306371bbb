package camerascreen

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlin.coroutines.Continuation

/** Gives each new effect config to the effect view on screen. */
class EmojiConfigCollector(
    private val fragment: CameraFragment,
    completion: Continuation<*>?
) : suspend (EmojiConfig?) -> Unit {
    override suspend fun invoke(config: EmojiConfig?) {
        if (config != null) {
            fragment.currentEmojiView?.setEmojiConfig(config)
        }
    }
}
