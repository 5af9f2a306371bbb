package app.camera

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownItem
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlinx.coroutines.delay
import lists.collapse

suspend fun runCountdownImage(
    fragment: CameraFragment,
    item: CountdownItem
) {
    // Waits 200 ms, then swaps the image and collapses the list. A null binding makes both no-ops.
    delay(200L)
    fragment.binding?.layoutCountdown?.ivCountdown?.setImageResource(item.imageCountdown)
    fragment.binding?.layoutCountdown?.rcvCountdown?.collapse()
}
