/*
 * Holds the saved-videos screen's list and its empty-state layout under a ConstraintLayout root,
 * both passed in by the caller.
 */
package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class MyVideoBinding(
    private val rootView: ConstraintLayout,
    /** Shown while the user has no saved video. */
    val layoutEmpty: LinearLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
