/*
 * Holds the splash screen's ad container, emoji image and loading layout under a ConstraintLayout
 * root, all passed in by the caller.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class SplashBinding(
    private val rootView: ConstraintLayout,
    val layoutAds: RelativeLayout,
    val ivEmoji: ImageView,
    val layoutLoading: LinearLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
