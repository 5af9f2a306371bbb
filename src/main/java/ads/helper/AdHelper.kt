package ads.helper

import android.view.View

object AdHelper {
    /** Keeps a clicked ad's slot on screen. */
    @JvmStatic
    fun showAdView(view: View) {
        view.visibility = View.VISIBLE
    }
}
