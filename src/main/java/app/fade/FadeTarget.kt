package app.fade

import android.view.View

/** The view a fade animation changes the alpha of. */
class FadeTarget(val fadeView: View)
