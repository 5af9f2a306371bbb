package flow

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.LifecycleFlowStarter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects flows while a screen is started, and shows or hides views. */
object FlowUtils {
    /** Collects the flow each time the owner is started, until it stops; the latest value wins. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch(block = LifecycleFlowStarter(owner, flow, collector as suspend (Any?) -> Unit))

    @JvmStatic
    fun <T> launchCollect(flow: Flow<T>, owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
        observe(flow, owner, collector)

    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
        observe(flow, owner, collector)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    /** Drops the group's pending view animation; its children stay, to be shown again. */
    fun clearViews(group: ViewGroup) {
        group.clearAnimation()
    }
}
