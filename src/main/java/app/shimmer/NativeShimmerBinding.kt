package app.shimmer

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** The shimmering outline of a native ad shown while it loads. */
class NativeShimmerBinding(
    private val rootView: ConstraintLayout,
    val tvHeadline: TextView,
    val tvAction: TextView,
    val tvBody: TextView,
    val shimmer: ShimmerFrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
