package com.bumptech.glide

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import util.StatsHolder
import kotlin.coroutines.CoroutineContext

object d_2 {
    /** Whether the ad placement is switched on in the ad configuration (never with ads off). */
    @JvmStatic
    fun G(activity: Activity, placement: String): Boolean {
        val adConfig = StatsHolder.getAdConfig(activity)
        return adConfig.isEnabled() && adConfig.getConfig()?.placements?.get(placement)?.settings?.enabled == true
    }

    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
