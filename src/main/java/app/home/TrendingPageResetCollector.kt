/*
 * Moves the trending pager back to its first page whenever the flow emits true, and ignores false.
 */
package app.home

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.TrendingFragment
import databinding.TrendingBinding

class TrendingPageResetCollector(private val fragment: TrendingFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldReset: Boolean) {
        if (shouldReset) {
            val binding = fragment.binding as TrendingBinding
            binding.viewPager.setCurrentItem(0)
        }
    }
}
