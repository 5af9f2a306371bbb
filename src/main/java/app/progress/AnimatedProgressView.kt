package app.progress

import android.content.Context
import android.graphics.Rect
import android.view.View

/** A view whose progress value an animator drives; invalidateRect bounds the part to redraw. */
open class AnimatedProgressView(context: Context) : View(context) {
    var animationValue: Float? = null

    val invalidateRect = Rect()
}
