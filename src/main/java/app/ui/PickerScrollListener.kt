/*
 * Drives two horizontal pickers, chosen by constructor: a camera filter strip and a calendar month
 * pager. For the strip, each settled scroll finds the child whose centre lies nearest the list's
 * horizontal centre and passes its adapter position to the callback. It also logs a swipe event on
 * every settle after the first. For the pager, each scroll moves the shown month and the label
 * button to the most visible page. The untyped fields hold different objects per kind and are cast
 * back on each call.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import app.analytics.EventLogger
import app.camera.CameraSelectionHandler
import com.ixlefen.craze.challenge.funfest.filters.widget.ZoomCenterLinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialCalendarState
import com.google.android.material.datepicker.MonthPages
import kotlin.jvm.internal.Ref

class PickerScrollListener : RecyclerView.OnScrollListener {
    /**
     * 0 for the filter strip, 1 for the month pager; both scroll callbacks switch on it.
     */
    private var kind: Int = 0
    /**
     * Kind 0: the swiped flag; kind 1: the MonthPages source.
     */
    private var state: Any? = null
    /**
     * Kind 0: the layout manager; kind 1: the month label button.
     */
    private var target: Any? = null
    /**
     * Kind 0: the handler given the centred position; kind 1: the calendar state.
     */
    private var callback: Any? = null

    constructor(swiped: Ref.BooleanRef, layoutRegistry: ZoomCenterLinearLayoutManager, callback: CameraSelectionHandler) : super() {
        this.kind = 0
        this.state = swiped
        this.target = layoutRegistry
        this.callback = callback
    }

    constructor(
        picker: MaterialCalendarState,
        cache: MonthPages,
        currentMonth: MaterialButton
    ) : super() {
        this.kind = 1
        this.callback = picker
        this.state = cache
        this.target = currentMonth
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once per settled scroll.
                if (newState == 0) {
                    val swiped = state as Ref.BooleanRef
                    // The first settled scroll is not logged
                    if (swiped.element) {
                        EventLogger.logEvent(recyclerView.getContext(), "swipe_other_filter")
                    }
                    if (!swiped.element) {
                        swiped.element = true
                    }
                    // The list's manager now: the screen may have replaced the one given at first.
                    val layoutRegistry: LayoutManager = recyclerView.layoutManager as ZoomCenterLinearLayoutManager
                    // Half of the width; for 1080 the centre is 540.0.
                    val centerScreen = layoutRegistry.width / 2.0f
                    val childCount = layoutRegistry.childCount
                    var closestChild: View? = null
                    var minDist = Float.MAX_VALUE
                    // The strict comparison keeps the first child on ties. For example, with
                    // centre 540, a child spanning 400..700 (centre 550, distance 10) beats one
                    // spanning 700..1000 (centre 850, distance 310).
                    for (i in 0 until childCount) {
                        val child = layoutRegistry.getChildAt(i)
                        if (child != null) {
                            val starts = layoutRegistry.getDecoratedLeft(child)
                            val ends = layoutRegistry.getDecoratedRight(child)
                            val center = (starts + ends) / 2.0f
                            val dist = Math.abs(centerScreen - center)
                            if (dist < minDist) {
                                minDist = dist
                                closestChild = child
                            }
                        }
                    }
                    val position = if (closestChild != null) {
                        layoutRegistry.getPosition(closestChild)
                    } else -1
                    // With no attached children the position stays -1 and the callback is skipped.
                    if (position != -1) {
                        (callback as (Int) -> Any?).invoke(position)
                    }
                }
            }
            else -> {
                // The label is announced once scrolling stops, not on every onScrolled change.
                if (newState == 0) {
                    recyclerView.announceForAccessibility((target as MaterialButton).getText())
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val picker = callback as MaterialCalendarState
                val cache = state as MonthPages
                val mostVisibleItem: Int
                // A leftward scroll takes the first visible index, any other the last; that index
                // then feeds both the shown month and the label.
                if (dx < 0) {
                    mostVisibleItem = (picker.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                } else {
                    mostVisibleItem = (picker.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
                // The month and label are rewritten on every scroll callback, even when the index
                // is unchanged.
                picker.current = cache.getPageMonth(mostVisibleItem)
                (target as MaterialButton).setText(cache.getPageTitle(mostVisibleItem))
            }
            else -> return
        }
    }
}
