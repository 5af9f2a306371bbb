/*
 * Holds the guideline screen's views as they are passed in: the pager with its dots indicator, the
 * next text and icon, and a native ad. getRoot hands back the ConstraintLayout root unchanged.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** The guideline screen's views (layout fragment_guideline). */
class GuidelineBinding(
    private val rootView: ConstraintLayout,
    val tvNext: MaterialTextView,
    val dotsIndicator: DotsIndicator,
    val ivNext: ImageView,
    val nativeAdView: NativeAdView,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
