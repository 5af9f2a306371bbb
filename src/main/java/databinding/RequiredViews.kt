package databinding

import android.view.View

/** The view with this id under the root; a missing one is reported by its resource name. */
internal fun <T : View> View.requireChild(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
