/*
 * Keeps the filter picker's views as the caller hands them in: the back button, a native ad, a
 * progress bar and the list of filters, all under one ConstraintLayout root.
 */
package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView

/** The filter picker (fragment_filter). */
class FilterListBinding(
    private val rootView: ConstraintLayout,
    val ivBack: ImageView,
    val nativeAdViewFilter: NativeAdView,
    val progressBar: ProgressBar,
    val recyclerViewFilter: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
