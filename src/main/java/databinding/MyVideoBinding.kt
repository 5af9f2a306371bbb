package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.BindingBase

class MyVideoBinding(
    private val rootView: ConstraintLayout,
    /** Shown while the user has no saved video. */
    val layoutEmpty: LinearLayout,
    val recyclerView: RecyclerView
) : BindingBase {
    override fun getRoot(): ConstraintLayout = rootView
}
