/*
 * An image button that starts hidden, tripled in size and transparent, and on request either
 * shrinks to normal size while fading to half opacity or goes back to that hidden start state.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ControlButtonView(
    context: Context,
    attributes: AttributeSet?,
    defStyle: Int
) : AppCompatImageView(context, attributes, defStyle) {

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    init {
        visibility = View.GONE
        scaleX = 3.0f
        scaleY = 3.0f
        alpha = 0f
    }

    fun animateVisibility(duration: Long, skipAnimation: Boolean, animate: Boolean) {
        visibility = View.VISIBLE
        // A zero duration skips the animation, but any other value is ignored because the
        // animation always runs for 200 ms.
        if (!skipAnimation && duration != 0L && animate) {
            animate()
                .alpha(0.5f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .start()
        } else {
            visibility = View.GONE
            scaleX = 3.0f
            scaleY = 3.0f
            alpha = 0f
        }
    }
}
