// Stand-in for Facebook SDK codeless-indexing internals (obfuscated E4): the activity an indexing
// pass observes, and the view helpers it walks the screen with.
package E4

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.ref.WeakReference

class e_2(@JvmField val b: WeakReference<Activity>)

object c_2 {
    /** The direct children of a view group; none for any other view. */
    @JvmStatic
    fun a(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) } else emptyList()

    /** The text a view shows, or "" when it shows none. */
    @JvmStatic
    fun d(view: View): String = (view as? TextView)?.text?.toString() ?: ""
}
