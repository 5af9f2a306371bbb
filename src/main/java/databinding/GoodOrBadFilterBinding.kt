/*
 * Gives the good-or-bad filter its two ProgressView bars under a ConstraintLayout root; the caller
 * passes both bars in.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.widget.ProgressView

/** The good-or-bad filter (good_or_bad_filter): its two bars. */
class GoodOrBadFilterBinding(
    private val rootView: ConstraintLayout,
    val progressView1: ProgressView,
    val progressView2: ProgressView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
