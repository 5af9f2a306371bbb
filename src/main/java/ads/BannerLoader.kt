package ads

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.AdManager
import settings.AdSettings

/** Loads a banner ad into this container; with ads off (or outside an activity) it stays hidden. */
fun ViewGroup.loadBanner(placement: String = "banner_share") {
    val activity = context as? FragmentActivity
    if (!AdSettings.isEnabled() || activity == null) {
        visibility = View.GONE
        return
    }
    val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
    adManager.loadAndShowBanner(activity, this, placement, null)
}
