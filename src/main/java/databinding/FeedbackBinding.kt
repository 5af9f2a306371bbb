/*
 * Holds the feedback screen's send button and text field with their root; the caller supplies all
 * three views already found.
 */
package databinding

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The feedback screen's views (layout fragment_feedback). */
class FeedbackBinding(
    private val rootView: ConstraintLayout,
    val btnSend: MaterialButton,
    val edtFeedBack: EditText
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
