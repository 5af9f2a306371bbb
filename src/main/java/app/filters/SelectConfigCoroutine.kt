package app.filters

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Applies an effect config on the camera, then the config's sound. */
class SelectConfigCoroutine(
    private val viewModel: CameraViewModel,
    private val emojiConfig: EmojiConfig,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateEmojiConfig(emojiConfig)
}
