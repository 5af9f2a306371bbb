// Stands for an ad SDK's AdChoices options menu (myTarget-style, not served): a view holding its
// listener weakly, so a closed ad's listener can go away.
package app.ads

import android.content.Context
import android.widget.FrameLayout
import java.lang.ref.WeakReference

class AdChoicesOptionsView(context: Context, listener: AdChoicesListener?) : FrameLayout(context) {
    val listenerRef = WeakReference(listener)
}
