// Stand-ins for Material text-field internals that the app's merged click listener calls under
// these names; Material's own classes (the clear-text and password-toggle end-icon delegates) are
// package-private, so they can't be named from here.
package ui.input

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/** The clear-text icon of a field: shown only while the field has text. */
class SearchController(val inputField: EditText?, private val clearIcon: View?) {
    fun refresh() {
        clearIcon?.visibility = if (inputField?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** The password-visibility icon of a field: activated while the password shows. */
class PasswordToggle(val input: EditText?, private val toggleIcon: View?) {
    fun refresh() {
        toggleIcon?.isActivated = input != null && input.transformationMethod !is PasswordTransformationMethod
    }
}

/** A view that fades out, then stops taking space. */
class FadeTarget(private val view: View) {
    fun fadeOut() {
        view.animate().alpha(0f).setDuration(150L).withEndAction { view.visibility = View.GONE }.start()
    }
}
