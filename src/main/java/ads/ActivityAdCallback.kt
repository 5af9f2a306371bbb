/*
 * Adapts interstitial ad events (load, dismissal, failure) for an InterstitialManager in one of
 * two modes, fixed by the constructor used. Mode 0 forwards each event to a wrapped AdListener and
 * updates the manager's isShowingAd and lastShownTime. On load, it also removes the manager's
 * current unit from loadedAdUnits and starts another load. Mode 1 ignores loads. On dismissal or
 * failure, it runs a wrapped Runnable and onDismiss, and if ActivityState.shouldFinish is set, it
 * clears that flag and finishes request code 1001.
 */
package ads

import android.app.Activity
import callbacks.Action
import listeners.AdListener
import model.AdInfo

class ActivityAdCallback : AdListener {
    // 0: callback is an AdListener, 1: callback is a Runnable
    val mode: Int
    val adManager: InterstitialManager
    /**
     * Typed Any? so both constructors can store their own callback type here; each use casts it
     * according to mode.
     */
    val callback: Any?
    val onDismiss: Action
    val activity: Activity

    constructor(adManager: InterstitialManager, callback: AdListener?, onDismiss: Action, activity: Activity) {
        mode = 0
        this.adManager = adManager
        this.callback = callback
        this.onDismiss = onDismiss
        this.activity = activity
    }

    constructor(activity: Activity, adManager: InterstitialManager, callback: Runnable?, onDismiss: Action) {
        mode = 1
        this.onDismiss = onDismiss
        this.activity = activity
        this.callback = callback
        this.adManager = adManager
    }

    override fun onAdLoaded(adInfo: AdInfo) {
        when (mode) {
            0 -> {
                (callback as AdListener?)?.onAdLoaded(adInfo)
                adManager.isShowingAd = true
                adManager.loadedAdUnits.remove(adManager.adUnitId)
                adManager.loadAd(activity, adManager.adUnitId, null)
            }
            else -> {}
        }
    }

    override fun onAdDismissed(adInfo: AdInfo) {
        when (mode) {
            0 -> {
                adManager.isShowingAd = false
                adManager.lastShownTime = System.currentTimeMillis()
                (callback as AdListener?)?.onAdDismissed(adInfo)
                onDismiss()
            }
            else -> {
                // Unlike mode 0, this branch never changes isShowingAd.
                adManager.lastShownTime = System.currentTimeMillis()
                (callback as Runnable?)?.run()
                onDismiss()
                if (ActivityState.shouldFinish) {
                    ActivityState.shouldFinish = false
                    activity.finishActivity(1001)
                }
            }
        }
    }

    override fun onAdFailed(error: String) {
        when (mode) {
            0 -> {
                adManager.isShowingAd = false
                (callback as AdListener?)?.onAdFailed(error)
                onDismiss()
            }
            else -> {
                // On failure, onDismiss and the finish step run before the Runnable, the reverse
                // of the dismissal order above.
                onDismiss()
                if (ActivityState.shouldFinish) {
                    ActivityState.shouldFinish = false
                    activity.finishActivity(1001)
                }
                (callback as Runnable?)?.run()
            }
        }
    }
}
