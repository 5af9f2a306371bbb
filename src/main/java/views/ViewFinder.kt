package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view by id under a binding's root, as generated view bindings do; null if absent. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
