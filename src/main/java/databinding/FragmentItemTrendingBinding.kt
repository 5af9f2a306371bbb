package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import binding.BindingBase

class FragmentItemTrendingBinding(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
) : BindingBase {
    override fun getRoot(): FrameLayout = rootView
}
