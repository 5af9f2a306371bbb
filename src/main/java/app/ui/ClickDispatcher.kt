/*
 * Routes view clicks by a numeric kind set at construction. Each kind casts target and payload to
 * its own pair of types, so a kind paired with the wrong arguments fails with a ClassCastException
 * only when the view is clicked. Kinds 1 to 4 hand the payload item to a list holder's click
 * callback, and 5 to 8 serve ad views. Kind 0 runs a task or navigates up, and every other kind
 * closes a permission rationale dialog and ends its chain task.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.adchoices.AdChoicesAction
import app.ads.AdChoicesListener
import app.ads.AdChoicesOptionsView
import app.ads.AdClickHandler
import app.ads.CardAdView
import app.ads.PromoAdView
import app.logging.AdLogger
import com.permissionx.guolindev.request.ChainTask
import app.preview.ItemViewHolder
import com.permissionx.guolindev.dialog.RationaleDialog
import app.ui.lists.CountdownViewHolder
import app.ui.lists.TimeLimitViewHolder
import app.ui.lists.TrendingVideoViewHolder
import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.R
import com.inmobi.media.W6_2
import com.inmobi.media.x7_2

class ClickDispatcher(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // With no Runnable, payload must be a Fragment whose activity hosts nav_host_fragment,
            // and the nav controller then goes back one level.
            0 -> if (target != null) {
                (target as Runnable).run()
            } else {
                val controller = Navigation.findNavController((payload as Fragment).requireActivity(), R.id.nav_host_fragment)
                controller.navigateUp()
            }
            1 -> (target as CountdownViewHolder).onClickListener.invoke(payload as CountdownSelector)
            2 -> (target as TimeLimitViewHolder).onClickListener.invoke(payload as TimeLimitSelector)
            3 -> (target as TrendingVideoViewHolder).onItemClicked.invoke(payload as Video)
            4 -> (target as ItemViewHolder).onItemClicked.invoke(payload as Video)
            // Target, payload and the clicked view go to x7_2.a unchanged.
            5 -> x7_2.a(target as x7_2, payload as W6_2, view)
            6 -> {
                // The listener is held weakly, so it may be gone by click time, and that case is
                // only logged.
                val listener = (target as AdChoicesOptionsView).listenerRef.get() as AdChoicesListener?
                if (listener == null) {
                    AdLogger.log(null, "AdChoicesOptionsView: listener is null, can't call on action click.")
                } else {
                    listener.onActionClick(payload as AdChoicesAction)
                }
            }
            // Click type 2 marks the action view, 1 any other part of the ad
            7 -> {
                (payload as AdClickHandler).handleClick(if (view === (target as CardAdView).actionView) 2 else 1, view)
            }
            8 -> {
                (payload as AdClickHandler).handleClick(if (view === (target as PromoAdView).actionView) 2 else 1, view)
            }
            else -> {
                (target as RationaleDialog).dismiss()
                (payload as ChainTask).finish()
            }
        }
    }
}
