/*
 * Handles a tap on a filter row: logs the tapped filter's display name, then asks the view model,
 * in its own scope, to reload the filters with that position selected.
 */
package filters.ui

import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter.FilterFragment
import app.ui.launchInScope
import app.ui.logEvent

class FilterClickHandler(private val context: FilterFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = context.filterViewModel.value
        val currentTypes =
            viewModel.state.filters.value[position].toType()?.displayName ?: ""
        context.logEvent(
            "click_choose_other_filter",
            mapOf("filter_types" to currentTypes)
        )
        viewModel.launchInScope {
            viewModel.filterLoader(position)
        }
    }
}
