package app.camera

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownItem
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlinx.coroutines.delay
import extensions.hide
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun runCountdownImage(
    fragment: CameraFragment,
    item: CountdownItem
) {
    // Waits 200 ms, then swaps the image and hides the list. A null binding makes both no-ops.
    delay(200L)
    fragment.binding?.layoutControls?.ivCountdown?.setImageResource(item.imageCountdown)
    fragment.binding?.layoutControls?.rcvCountdownTime?.hide()
}

/** runCountdownImage as a block to launch. */
class CountdownImageCoroutine(
    private val fragment: CameraFragment,
    private val item: CountdownItem,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runCountdownImage(fragment, item)
}
