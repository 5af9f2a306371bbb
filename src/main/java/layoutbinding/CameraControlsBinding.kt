/*
 * Holds the views of the camera's side-controls layout as typed fields, so callers reach them
 * directly; getRoot returns the ConstraintLayout that contains them.
 */
package layoutbinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The camera's side controls (layout_camera_controls): switch camera, countdown, other filter. */
class CameraControlsBinding(
    private val rootView: ConstraintLayout,
    val ivSwitchCamera: ImageView,
    val ivCountdown: ImageView,
    val ivOtherFilter: ImageView,
    val rcvCountdownTime: RecyclerView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
