/*
 * Holds the sound picker's views as they are passed in: an icon, a native ad, a progress bar and
 * the sound list rvSound, under a ConstraintLayout root.
 */
package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView

/** The sound picker (fragment_sound). */
class SoundBinding(
    private val rootView: ConstraintLayout,
    val ivSound: ImageView,
    val nativeAdViewSound: NativeAdView,
    val progressBar: ProgressBar,
    val rvSound: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
