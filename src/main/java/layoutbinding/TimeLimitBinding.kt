package layoutbinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * The camera's time limit picker (layout_time_limit); its text shows the recording's time while
 * recording, so it is also the timer and progress text.
 */
class TimeLimitBinding(
    private val rootView: ConstraintLayout,
    val rcvTimeLimit: RecyclerView,
    val tvTimeLimit: MaterialTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
