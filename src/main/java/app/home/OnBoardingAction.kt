package app.home

import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.OnBoardingFragment

/** kind 0: back on onboarding leaves the app; kind 1: onboarding is done, the home screen opens. */
class OnBoardingAction(private val fragment: OnBoardingFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.activity?.finish()
            else -> ScreenHelpers.navigate(fragment, R.id.homeFragment, null)
        }
    }
}
