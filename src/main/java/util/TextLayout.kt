package util

import android.view.View
import android.widget.TextView

/** Measures and lays out the view again where it is, so a new text's size applies at once. */
fun TextView.layoutText() {
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    layout(left, top, left + measuredWidth, top + measuredHeight)
}
