/*
 * Decides how one ad key from an ordered list is shown once the caller hands it over with a
 * per-show dismiss action. Keys containing "fsn" go through the manager's load-and-show or
 * show-loaded paths. All other keys go through showInterstitial with the placement key; the
 * external dismiss Runnable is withheld only from the first key of a multi-entry order.
 */
package ads

import adconfig.AdOpenMode
import android.app.Activity
import app.ads.AdRequest

class AdShowLambda(
    private val primaryKey: String,
    private val adOrder: ArrayList<*>,
    private val owner: InterstitialManager,
    private val activity: Activity,
    private val request: AdRequest,
    private val firstKey: String,
    private val placementKey: String,
    private val onDismiss: Runnable?,
    val branch: Int
) : (String, () -> Unit) -> Unit {

    override fun invoke(adKey: String, onAdDismiss: () -> Unit) {
        val mode = AdOpenMode.OPEN
        if (adKey.contains("fsn", false)) {
            // The primary key, or any key when the order holds one entry, is shown directly with
            // the request; other keys are loaded first unless already cached.
            if (adKey != primaryKey && adOrder.size != 1) {
                if (!InterstitialManager.isAdLoaded(activity, adKey)) {
                    owner.loadAndShowAd(activity, adKey, request,  onAdDismiss)
                } else {
                    // An already loaded secondary key is shown with a null request.
                    owner.showLoadedAd(activity, adKey, null, onAdDismiss)
                }
            } else {
                owner.showLoadedAd(activity, adKey, request,  onAdDismiss)
            }
        } else {
            if (adKey == firstKey && adOrder.size != 1) {
                owner.showInterstitial(
                    activity,
                    adKey,
                    placementKey,
                    true,
                    null,  onAdDismiss
                    )
            } else {
                owner.showInterstitial(
                    activity,
                    adKey,
                    placementKey,
                    true,
                    onDismiss,  onAdDismiss
                    )
            }
        }
    }
}
