package viewtree

import android.view.View
import android.view.ViewGroup

object ViewTreeUtils {
    /** Detaches a cached view tree from its parent and empties it, so its views can be freed. */
    @JvmStatic
    fun recycleViewTree(tree: Any?) {
        val view = tree as? View ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        (view as? ViewGroup)?.removeAllViews()
    }
}
