package bindings

import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** A filter of the camera's strip (item_camera_filter): its thumb is the whole item. */
class ItemCameraFilterBinding(
    private val rootView: ShapeableImageView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ShapeableImageView = rootView
}
