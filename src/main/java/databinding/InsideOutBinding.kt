/*
 * Gives the inside-out filter its five ProgressView bars, numbered 1 to 5, under a LinearLayout
 * root; the caller passes all five in.
 */
package databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.widget.ProgressView

/** The inside-out filter (inside_out): its five bars. */
class InsideOutBinding(
    private val rootView: LinearLayout,
    val progressView1: ProgressView,
    val progressView2: ProgressView,
    val progressView3: ProgressView,
    val progressView4: ProgressView,
    val progressView5: ProgressView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
