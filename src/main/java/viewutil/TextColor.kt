package viewutil

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Sets the text colour from a colour resource. */
fun TextView.setTextColorRes(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** The same helper in its static form, under the names the lists use. */
object ViewUtil {
    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) = view.setTextColorRes(colorRes)

    @JvmStatic
    fun assignTextColor(view: TextView, colorRes: Int) = view.setTextColorRes(colorRes)
}
