package app.ads

import android.app.Activity
import android.content.Context
import appopen.AppOpenManager
import java.lang.ref.WeakReference

/**
 * The app's one app-open ad manager. getInstance also publishes it as AppOpenManager.instance
 * and records the caller's activity as the one to show on.
 */
class OpenAdManager private constructor(context: Context) {
    val appOpenManager = lazy { AppOpenManager(context) }

    fun load(key: String, onDone: Runnable?) {
        appOpenManager.value.load(key, onDone)
    }

    companion object {
        private var manager: OpenAdManager? = null

        @JvmStatic
        fun getInstance(activity: Activity): OpenAdManager {
            val openAdManager = manager ?: OpenAdManager(activity.applicationContext).also { manager = it }
            val appOpen = openAdManager.appOpenManager.value
            appOpen.currentActivity = WeakReference(activity)
            AppOpenManager.instance = appOpen
            return openAdManager
        }

        /** Drops the ready app-open ad (HomeFragment, before it stops observing the foreground). */
        @JvmStatic
        fun destroyAds(activity: Activity) {
            getInstance(activity).appOpenManager.value.destroy()
        }
    }
}
