// Stand-in for a Facebook SDK view helper (obfuscated A4.c_2): the activity's root view.
package A4

import android.app.Activity
import android.view.View

object c_2 {
    @JvmStatic
    fun b(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
