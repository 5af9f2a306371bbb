/*
 * Ends view tracking of a native ad shown in a fragment. It cancels the handler's queued work and
 * marks the shared flag as stopped. When tracking is enabled, it also closes the fragment's timing
 * session for the ad unit. That session is taken out of the registry by fragment name plus unit
 * id, and its elapsed seconds are added to the total. The total is then mapped to a bucket that
 * names an analytics event.
 */
package ads

import adconfig.AdConfig
import adsapi.ViewTracker
import analytics.EventLogger
import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import tracking.TrackingRegistry

class NativeAdViewTracker(
    private val handler: Handler,
    private val trackingState: Ref.BooleanRef,
    private val fragment: Fragment,
    private val trackingEnabled: Boolean,
    private val adConfig: AdConfig
) : ViewTracker {

    override fun stopTracking() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        trackingState.element = true

        val fragmentName = fragment.javaClass.simpleName

        if (trackingEnabled) {
            val unitId = adConfig.unitId
            // Without an attached context the method returns before removal, so the session stays
            // in the registry.
            val ctx = fragment.context ?: return
            val key = "${fragmentName}_$unitId"

            // Removing the entry means a second stop for the same key finds nothing and only logs
            // a warning.
            val session = TrackingRegistry.sessions.remove(key)
            if (session != null && session.startTime > 0L) {
                // Integer division drops fractions: 2900 ms counts as 2 s.
                val sessionDuration = (System.currentTimeMillis() - session.startTime) / 1000

                session.totalDuration += sessionDuration
                session.startTime = 0L

                Log.d(
                    "NativeAdTracker",
                    "Stop tracking: $key, session duration: $sessionDuration s, total duration: ${session.totalDuration} s"
                )

                val totalDuration = session.totalDuration
                // Totals of 1–2 s log bucket 3, 3–4 s bucket 5, 5 s or more bucket 6; for example,
                // a total of 4 logs native_duration_<fragment>_5, and 0 logs nothing.
                val logTime = when {
                    totalDuration in 1..2 -> 3L
                    totalDuration in 3..4 -> 5L
                    totalDuration >= 5 -> 6L
                    else -> null
                }

                if (logTime != null) {
                    EventLogger.logEvent(
                        ctx,
                        "native_duration_${fragmentName}_$logTime"
                    )
                    Log.d(
                        "NativeAdTracker",
                        "Logged native_ad_view_duration: key=$key, time=$logTime"
                    )
                } else {
                    Log.d("NativeAdTracker", "Total duration < 1s ➔ skip log")
                }
            } else {
                Log.w("NativeAdTracker", "StopTracking: No active tracking found for key: $key")
            }
        }
    }
}
