// Stand-in for the Facebook SDK's suggested-events screen observer
// (com.facebook.appevents.suggestedevents): the activity an indexing pass observes.
package com.facebook.appevents.suggestedevents

import android.app.Activity
import java.lang.ref.WeakReference

class ViewObserver(@JvmField val activityWeakReference: WeakReference<Activity>)
