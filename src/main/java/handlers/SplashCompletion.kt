package handlers

import app.ads.SplashCallback
import app.home.SplashStarter
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.SplashFragment

/** Ends the splash: once its view is resumed, the splash moves on to the next screen. */
class SplashCompletion(private val fragment: SplashFragment) : SplashCallback {
    override fun run() {
        SplashStarter(fragment).run()
    }
}
