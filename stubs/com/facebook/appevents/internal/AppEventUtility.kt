// Stand-in for the Facebook SDK's app-event helpers (com.facebook.appevents.internal): the
// activity's root view.
package com.facebook.appevents.internal

import android.app.Activity
import android.view.View

object AppEventUtility {
    @JvmStatic
    fun getRootView(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
