package widget

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ViewUtil {
    /** Sets the text colour from a colour resource. */
    @JvmStatic
    fun setTextColorRes(textView: TextView, @ColorRes color: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }
}
