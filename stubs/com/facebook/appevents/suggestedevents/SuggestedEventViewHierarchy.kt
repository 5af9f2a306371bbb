// Stand-in for the Facebook SDK's suggested-events view walk (com.facebook.appevents.suggestedevents):
// the views an indexing pass looks at.
package com.facebook.appevents.suggestedevents

import android.view.View
import android.view.ViewGroup

object SuggestedEventViewHierarchy {
    /** The views to index under a root (the stand-in gives the root's direct children). */
    @JvmStatic
    fun getAllClickableViews(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) } else emptyList()
}
