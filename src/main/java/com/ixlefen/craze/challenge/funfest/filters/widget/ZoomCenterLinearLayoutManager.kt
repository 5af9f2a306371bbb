package com.ixlefen.craze.challenge.funfest.filters.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A list (horizontal for orientation 0) whose items shrink with their distance from the middle:
 * full size in the middle, down to minScale half the list's width away.
 */
class ZoomCenterLinearLayoutManager(
    reverseLayout: Boolean,
    orientation: Int
) : LinearLayoutManager(null, orientation, reverseLayout) {

    private val minScale = 0.7f

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val middle = width / 2f
        val reach = width / 2f
        if (reach <= 0f) return
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val share = min(1f, abs(middle - childMiddle) / reach)
            val scale = 1f - (1f - minScale) * share
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
