package app.preview

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import app.ui.popBackStack

class PreviewRunnable(
    val fragment: PreviewFragment,
    val type: Int,
) : Runnable {
    override fun run() {
        // Types 0 and 1 both handle back; any other type calls popBackStack.
        when (type) {
            0 -> fragment.handleBackPress()
            1 -> fragment.handleBackPress()
            else -> fragment.popBackStack()
        }
    }
}
