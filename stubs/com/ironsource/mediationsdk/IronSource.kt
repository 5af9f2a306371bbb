// Stand-in for the ironSource/LevelPlay mediation SDK, not served here. Ads stay off, so it only
// tracks the activity it was last resumed with.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    @JvmStatic
    var resumedActivity: Activity? = null
        private set

    @JvmStatic
    fun onResume(activity: Activity) {
        resumedActivity = activity
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        if (resumedActivity === activity) resumedActivity = null
    }
}
