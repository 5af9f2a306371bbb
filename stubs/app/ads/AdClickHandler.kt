// Stands for an ad SDK's click handler (myTarget-style, not served): clickType 2 is a click on the
// ad's action button, 1 on any other part of it.
package app.ads

import android.view.View

interface AdClickHandler {
    fun handleClick(clickType: Int, view: View)
}
