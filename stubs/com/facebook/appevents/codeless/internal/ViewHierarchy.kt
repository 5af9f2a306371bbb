// Stand-in for the Facebook SDK's view-tree helper (com.facebook.appevents.codeless.internal): the
// text a view shows.
package com.facebook.appevents.codeless.internal

import android.view.View
import android.widget.TextView

object ViewHierarchy {
    /** The text a view shows, or "" when it shows none (the stand-in reads a TextView's own text). */
    @JvmStatic
    fun getTextOfViewRecursively(view: View): String = (view as? TextView)?.text?.toString() ?: ""
}
