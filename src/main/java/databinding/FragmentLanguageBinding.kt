/*
 * Holds the language screen's views as the caller supplies them: the done button, a native ad, the
 * list and the toolbar.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar

/** The language screen's views (layout fragment_language). */
class FragmentLanguageBinding(
    private val rootView: ConstraintLayout,
    val ivDone: ImageView,
    val nativeAdView: NativeAdView,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    /**
     * Returns the root as a ConstraintLayout, narrowing ViewBinding's View type.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
