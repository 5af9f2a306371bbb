package app.alpha

import android.graphics.drawable.Drawable

/** A background drawable with the 0..1 alpha last given to it. */
class AlphaView(val backgroundDrawable: Drawable) {
    var backgroundAlpha = backgroundDrawable.alpha / 255f
}
