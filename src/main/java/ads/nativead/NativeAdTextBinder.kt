/*
 * Callback that writes a String into its TextView and returns Unit; every kind, known or not, sets
 * the text the same way.
 */
package ads.nativead

import android.widget.TextView
import app.common.Callback

class NativeAdTextBinder(private val textView: TextView, private val kind: Int) : Callback {
    override fun invoke(value: Any?): Any {
        // A non-String value, or null, throws ClassCastException, because the cast is to a
        // non-null String.
        val txt = value as String
        when (kind) {
            0 -> {
                textView.text = txt
            }
            1 -> {
                textView.text = txt
            }
            2 -> {
                textView.text = txt
            }
            else -> {
                textView.text = txt
            }
        }
        return kotlin.Unit
    }
}
