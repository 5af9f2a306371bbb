package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The settings screen's rows (layout fragment_setting). The field names are the screen's:
 * layoutLanguage is the Feedback row (layout_feedback) and layoutShortcuts the Language row
 * (layout_language).
 */
class SettingBinding(
    private val rootView: ConstraintLayout,
    val llCmp: LinearLayout,
    val layoutLanguage: LinearLayout,
    val layoutShortcuts: LinearLayout,
    val layoutPolicy: LinearLayout,
    val layoutRate: LinearLayout,
    val layoutShare: LinearLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
