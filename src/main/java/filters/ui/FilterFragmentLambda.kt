/*
 * A no-argument factory chosen by `accessedMethodCode`: 1 builds the filter adapter, 0 returns the
 * navigation `currentIndex`, and any other code wraps `defaultFilters` as an `Int` in a Koin
 * `ParametersHolder`.
 */
package filters.ui

import org.koin.core.parameter.ParametersHolder
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter.FilterFragment

class FilterFragmentLambda(
    private val context: FilterFragment,
    private val accessedMethodCode: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (accessedMethodCode) {
            1 -> {
                FilterAdapter(FilterClickHandler(context))
            }

            0 -> {
                context.args.value.currentIndex
            }

            else -> {
                ParametersHolder(arrayOf<Any?>(context.defaultFilters.value.toInt()).toMutableList())
            }
        }
    }
}
