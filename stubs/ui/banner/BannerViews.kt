// Stand-ins for ad-SDK banner view internals that the app's merged click listener calls under
// these names. Ads never fill, so a refresh finds no ad and a click only reaches its listener.
package ui.banner

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** Routes a click on an ad view to its listener: 2 for the call-to-action, 1 for the rest. */
class ToggleHandler(private val listener: ((Int, View) -> Unit)?) {
    fun dispatch(kind: Int, view: View) {
        listener?.invoke(kind, view)
    }
}

/** An ad view state whose clicks go through a handler. */
class StateDrawable(val handler: ToggleHandler)

/** Reloads a banner; no ad ever comes, so each refresh ends in onNoFill. */
class BannerController(private val onNoFill: () -> Unit) {
    var refreshes = 0
        private set

    fun refresh() {
        refreshes++
        onNoFill()
    }
}

class BannerHost(var controller: BannerController?)

/** An ad's deep link: opened once; a later click finds it handled. */
class ActionHandler(private val deepLink: String) {
    private var handled = false

    fun isHandled() = handled

    fun handle(context: Context) {
        handled = true
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            handled = false
        }
    }
}
