/*
 * Holds the settings screen's six row layouts under a ConstraintLayout root; the caller passes
 * each row in, and this class attaches no listeners.
 */
package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The settings screen's rows (layout fragment_setting). */
class SettingBinding(
    private val rootView: ConstraintLayout,
    val llCmp: LinearLayout,
    val layoutFeedback: LinearLayout,
    val layoutLanguage: LinearLayout,
    val layoutPolicy: LinearLayout,
    val layoutRate: LinearLayout,
    val layoutShare: LinearLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
