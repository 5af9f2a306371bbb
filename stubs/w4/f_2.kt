// Stand-in for a Facebook SDK privacy check (obfuscated w4.f_2): a password field is sensitive
// and is never indexed.
package w4

import android.text.InputType
import android.view.View
import android.widget.EditText

object f_2 {
    @JvmStatic
    fun b(view: View): Boolean {
        if (view !is EditText) return false
        val variation = view.inputType and InputType.TYPE_MASK_VARIATION
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }
}
