/*
 * Routes two kinds of callback through one invoke. Fragment results carrying a Bundle start filter
 * or sound selection on the fragment's view model. A flow-collector context check counts matching
 * context elements. callbackOuter must be a CameraFragment for types 0 and 1 and a SafeCollector
 * otherwise, or the cast throws. For results, invoke passes on to handleResult, which branches on
 * type again: 0 picks a filter by index and 1 sets a sound.
 */
package app.camera

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import android.os.Bundle
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import app.ui.ScreenHelpers
import app.filters.SelectConfigCoroutine
import app.filters.SelectSoundCoroutine

/**
 * Types 0 and 1 handle results keyed by a String with a Bundle; any other type compares p2 against
 * the element stored under the same key in the collector's context.
 */
class CameraResultListener(
    private val callbackOuter: Any,
    private val type: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0, 1 -> {
                val string = p1 as String
                val bundle = p2 as Bundle
                handleResult(bundle, string)
                return Unit
            }
            else -> {
                // p1 is the count so far and p2 one element of the emitting coroutine's context.
                // The return value is the next count, or Integer.MIN_VALUE to mark a mismatch.
                val count = (p1 as Number).toInt()
                val contextElement = p2 as CoroutineContext.Element
                val key = contextElement.key
                // inner is the element the collector's saved context holds under the same key, or
                // null if it has none.
                val inner = (callbackOuter as SafeCollector).collectContext[key]
                // For the Job key, the element is walked up its parent chain while it is a
                // ScopeCoroutine, stopping at null or at the stored element; stopping anywhere else
                // throws.
                if (key == Job) {
                    val element = inner as Job?
                    var value = contextElement as Job?
                    while (true) {
                        if (value == null) {
                            value = null
                            break
                        }
                        if (value == element) {
                            break
                        }
                        if (value !is ScopeCoroutine) {
                            break
                        }
                        value = value.parent
                    }
                    // Example: if the emitting Job is a ScopeCoroutine whose parent is the stored
                    // Job, the walk reaches it and passes. A plain Job other than the stored one
                    // stops the walk there and throws.
                    if (value != element) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $value, expected child of $element.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // When the stored context has no Job, the walk must end at null to pass, and
                    // the count is then returned without being raised.
                    return if (element != null) Integer.valueOf(count + 1) else count
                }
                // For every other key, an element equal to the stored one adds one, and any
                // difference yields Integer.MIN_VALUE instead of a count.
                return if (contextElement != inner) Integer.MIN_VALUE else Integer.valueOf(count + 1)
            }
        }
    }

    private fun handleResult(p2: Bundle, p1: String) {
        when (type) {
            0 -> {
                // A missing filter key reads as index 0. An index outside the list gives null from
                // getOrNull, and nothing happens.
                val index = p2.getInt("filter", 0)
                val fragment = callbackOuter as CameraFragment
                val listFilters = fragment.viewModel.filterState.value.third
                val configApply = listFilters.getOrNull(index)

                if (configApply != null) {
                    val emojiConfig = configApply.emojiConfig
                    if (emojiConfig != null) {
                        // An empty emojiConfig gives null here, so the filter is not selected at
                        // all.
                        val apply = emojiConfig.randomOrNull()

                        if (apply != null) {
                            // The whole filter entry becomes the selected one, while the coroutine
                            // receives only the config picked at random from it.
                            fragment.viewModel.selectedFilterState.value = configApply

                            ScreenHelpers.launchInScope(
                                fragment.viewModel,
                                SelectConfigCoroutine(
                                    fragment.viewModel,
                                    apply,
                                    null
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // A missing sound key yields an empty string, which is still passed to the view
                // model.
                val sound = p2.getString("sound", "")
                val fragment = callbackOuter as CameraFragment

                ScreenHelpers.launchInScope(
                    fragment.viewModel,
                    SelectSoundCoroutine(
                        fragment.viewModel,
                        sound,
                        null
                    )
                )
            }
        }
    }
}
