/*
 * Holds a list and its progress bar under a FrameLayout root, both passed in by the caller.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class FragmentItemTrendingBinding(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
