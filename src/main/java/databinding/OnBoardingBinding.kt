/*
 * Holds the onboarding screen's views as they are passed in: the pager, its dots indicator, the
 * next button (a MaterialTextView) and a native ad.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** The onboarding screen's views (layout fragment_onboarding). */
class OnBoardingBinding(
    private val rootView: ConstraintLayout,
    val btnNext: MaterialTextView,
    val dotsIndicator: DotsIndicator,
    val nativeAdView: NativeAdView,
    val viewPager: ViewPager2
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
