/*
 * Collects page indexes for OnBoardingFragment: each emitted index moves the view pager to that
 * page and sets the Next button, dot indicator and ad view for it. Pages 0, 1 and 3 each show a
 * native ad under their own key and relabel the button. Page 2 hides all three controls and skips
 * both the ad and the label, so the button keeps its previous text.
 */
package app.home

import extensions.hide
import extensions.show
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.FeatureOnBoarding
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.OnBoardingFragment
import app.ui.ScreenHelpers
import kotlinx.coroutines.flow.FlowCollector

class OnBoardingPageCollector(private val fragment: OnBoardingFragment) :
    FlowCollector<Int> {

    /**
     * Indexes outside 0 to 3 only move the pager, since nativeId stays null.
     */
    override suspend fun emit(value: Int) {
        fragment.binding.viewPager.currentItem = value
        var nativeId: String? = null
        when (value) {
            0 -> {
                nativeId = "native_onboard1"
                fragment.binding.btnNext.show()
                fragment.binding.dotsIndicator.show()
                fragment.binding.nativeAdView.show()
            }

            1 -> {
                nativeId = "native_onboard2"
                fragment.binding.btnNext.show()
                fragment.binding.dotsIndicator.show()
                fragment.binding.nativeAdView.show()
            }

            2 -> {
                fragment.binding.dotsIndicator.hide()
                fragment.binding.nativeAdView.hide()
                fragment.binding.btnNext.hide()
            }

            3 -> {
                nativeId = "native_onboard3"
                fragment.binding.btnNext.show()
                fragment.binding.dotsIndicator.show()
                fragment.binding.nativeAdView.show()
            }
        }
        if (nativeId != null) {
            ScreenHelpers.showNativeAd(fragment, fragment.binding.nativeAdView, nativeId)

            // The last enum index gets start_now and every other index gets next; with four
            // entries, for example, page 3 shows start_now and pages 0 and 1 show next.
            if (value == FeatureOnBoarding.entries.lastIndex)
                fragment.binding.btnNext.text =
                    fragment.context?.getString(R.string.start_now)
            else
                fragment.binding.btnNext.text =
                    fragment.context?.getString(R.string.next)
        }
    }
}
