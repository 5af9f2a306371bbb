package app.filters

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sets the camera's sound; null or empty means no sound. */
class SelectSoundCoroutine(
    private val viewModel: CameraViewModel,
    private val url: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateSoundUrl(url)
}
