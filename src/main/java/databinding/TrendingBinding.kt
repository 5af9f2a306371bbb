/*
 * Holds the trending screen's tab layout and pager, a progress bar and a native ad under a
 * ConstraintLayout root, as the caller passes them in.
 */
package databinding

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.widget.CustomTabLayout

class TrendingBinding(
    private val rootView: ConstraintLayout,
    val nativeAdView: NativeAdView,
    val progressBar: ProgressBar,
    val tabLayout: CustomTabLayout,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
