// Stand-in for the Facebook SDK's suggested-events click listener
// (com.facebook.appevents.suggestedevents): keeps the texts of the views it is attached to on each
// screen; nothing is sent anywhere.
package com.facebook.appevents.suggestedevents

import android.view.View
import android.widget.TextView

object ViewOnClickListener {
    val indexed = LinkedHashMap<String, MutableList<String>>()

    @JvmStatic
    fun attachListener(hostView: View, rootView: View, activityName: String) {
        val text = (hostView as? TextView)?.text?.toString() ?: return
        synchronized(indexed) { indexed.getOrPut(activityName) { ArrayList() }.add(text) }
    }
}
