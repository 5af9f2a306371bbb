package listener

import android.view.View

/** Outcome of a banner request: the banner view to show, or none. */
interface BannerCallback {
    fun onAdFailed()
    fun onAdLoaded(view: View)
}
