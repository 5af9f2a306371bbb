package N1

import android.view.View
import extensions.hide
import extensions.show

/** The app's show (f) and hide (d) view helpers, in their static form. */
object a_2 {
    @JvmStatic
    fun f(view: View) = view.show()

    @JvmStatic
    fun d(view: View) = view.hide()
}
