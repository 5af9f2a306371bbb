/*
 * Holds the home screen's views under a CoordinatorLayout root; the caller passes all of them in.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * nativeAdViewCl is the only nullable field, so code that uses it must handle null; every other
 * field is non-null.
 */
class FragmentHomeBinding(
    private val rootView: CoordinatorLayout,
    val banner: LinearLayout,
    val bottomNavigation: BottomNavigationView,
    val fab: FloatingActionButton,
    val imageView: ImageView,
    val nativeAdView: NativeAdView,
    val nativeAdViewCl: NativeAdView?,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
