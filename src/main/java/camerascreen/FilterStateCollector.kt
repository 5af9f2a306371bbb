package camerascreen

import app.camera.CameraUiTask
import app.camera.FilterSwipeAdapter
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Quadruple
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlin.coroutines.Continuation

/**
 * Shows the filters on the strip, then, once the list is in place and a filter with a config is
 * selected, applies it to the screen (CameraUiTask).
 */
class FilterStateCollector(
    private val fragment: CameraFragment,
    completion: Continuation<*>?
) : suspend (Quadruple<Int, EmojiConfig?, List<Filter>, String?>) -> Unit {
    override suspend fun invoke(state: Quadruple<Int, EmojiConfig?, List<Filter>, String?>) {
        val (index, config, filters, soundUrl) = state
        (fragment.filterAdapter.value as FilterSwipeAdapter).submitList(filters) {
            if (index >= 0 && config != null) {
                fragment.binding?.rcvFilter?.post(CameraUiTask(fragment, index, filters, config, soundUrl, 0))
            }
        }
    }
}
