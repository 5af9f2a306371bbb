package filters.ui

import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter.FilterFragment

/** Back from the filter picker, by the toolbar (0) or the back key (1): leaves with no result. */
class FilterFragmentAction(private val fragment: FilterFragment, private val kind: Int) : Runnable {
    override fun run() {
        ScreenHelpers.popBackStack(fragment)
    }
}
