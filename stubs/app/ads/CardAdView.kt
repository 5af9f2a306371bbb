// Stands for an ad SDK's card ad layout (myTarget-style, not served): a view with an action
// button.
package app.ads

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout

class CardAdView(context: Context) : FrameLayout(context) {
    val actionView = Button(context).also { addView(it) }
}
