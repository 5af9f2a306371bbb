// Stand-in for the Facebook SDK's privacy check (com.facebook.appevents.codeless.internal): a
// password field is sensitive and is never indexed.
package com.facebook.appevents.codeless.internal

import android.text.InputType
import android.view.View
import android.widget.EditText

object SensitiveUserDataUtils {
    @JvmStatic
    fun isSensitiveUserData(view: View): Boolean {
        if (view !is EditText) return false
        val variation = view.inputType and InputType.TYPE_MASK_VARIATION
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }
}
