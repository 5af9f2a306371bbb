/*
 * Handles item picks from the camera screen's lists, where index fixes which list and how. Indexes
 * 0 and 2 receive a position, 1 a CountdownSelector, and any other index a TimeLimitSelector.
 * Positional picks go to onItemSelected. For 0 it logs and scrolls the filter strip; otherwise it
 * applies a random config of the filter at that position through the view model. Two one-shot
 * flags on the view model, skipNextFilter and skipNextPredict, each let one selection pass without
 * being applied. Each flag is cleared when it suppresses a selection.
 */
package app.camera

import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.TypeTrending
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import app.ui.ScreenHelpers
import app.filters.SelectConfigCoroutine
import extensions.scrollToItem

class CameraSelectionHandler(private val fragment: CameraFragment, private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // Position selected in the filter swipe adapter
                val position = (value as Number).toInt()
                onItemSelected(position)
                return Unit
            }
            1 -> {
                // Target: CountdownSelector from countdownTimerAdapter
                val selector = value as CountdownSelector
                // The display time only labels the logged event; the whole item goes to the
                // fragment.
                val countdown = selector.countDownItem.displayTime
                val item = selector.countDownItem
                ScreenHelpers.logEvent(
                    fragment,
                    "click_choose_other_countdown",
                    mapOf(Pair("countdown_timelength", countdown))
                )
                fragment.setCountdownItem(item)
                return Unit
            }
            2 -> {
                // Selected position
                val position = (value as Number).toInt()
                onItemSelected(position)
                return Unit
            }
            else -> {
                // Target: TimeLimitSelector from timeLimitAdapter
                val selector = value as TimeLimitSelector
                // As with the countdown, the display text is only logged and the full time limit
                // is handed to the fragment.
                val timeLength = selector.timeLimit.displayText
                val limit = selector.timeLimit
                ScreenHelpers.logEvent(
                    fragment,
                    "click_change_time_record",
                    mapOf(Pair("time_length", timeLength))
                )
                fragment.setTimeLimit(limit)
                return Unit
            }
        }
    }

    private fun onItemSelected(position: Int) {
        when (index) {
            0 ->  // Swipe adapter selection
            {
                ScreenHelpers.logEvent(
                    fragment,
                    "click_other_filter_swipe",
                    null
                )
                // Requires a live binding, since a null binding makes the !! throw.
                val filterStrip = fragment.binding!!.rcvFilter
                filterStrip.scrollToItem(position)
            }

            else ->  // Emoji picker adapter selection
            {
                // While the flag is set, the position is not read at all: the flag is cleared and
                // this one selection is dropped.
                if (fragment.viewModel.skipNextFilter) {
                    // Skip this selection once
                    if (fragment.viewModel.skipNextFilter) {
                        fragment.viewModel.skipNextFilter = false

                        return
                    }
                } else {
                    val listFilters = fragment.viewModel.filterState.value.third
                    // getOrNull turns an out-of-range position into a no-op.
                    val configApply = listFilters.getOrNull(position)
                    // The strip settling on the filter already applied (the screen scrolls it there
                    // after each change) is no new choice: its config and sound stay.
                    if (configApply?.selected == true) return
                    if (configApply != null) {
                        val emojiConfig = configApply.emojiConfig
                        if (emojiConfig != null) {
                            // A filter whose emojiConfig is null or empty leaves both the
                            // selection and the applied config unchanged.
                            val apply = emojiConfig.randomOrNull()
                            if (apply != null) {
                                // The selection is stored before the predict check, so a skipped
                                // PREDICT filter is still marked selected while its config is not
                                // applied.
                                fragment.viewModel.selectedFilterState.value = configApply
                                // Example: with skipNextPredict true, the first PREDICT filter
                                // chosen only clears the flag, and choosing one later launches
                                // SelectConfigCoroutine. Non-PREDICT filters ignore the flag and
                                // leave it set.
                                if (fragment.viewModel.skipNextPredict && configApply.toType() == TypeTrending.PREDICT) {
                                    if (fragment.viewModel.skipNextPredict) {
                                        fragment.viewModel.skipNextPredict = false
                                        return
                                    }
                                }
                                ScreenHelpers.launchInScope(
                                    fragment.viewModel,
                                    SelectConfigCoroutine(fragment.viewModel, apply, null)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
