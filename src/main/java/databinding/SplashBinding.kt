package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import binding.BindingBase

class SplashBinding(
    private val rootView: ConstraintLayout,
    val layoutAds: RelativeLayout,
    val ivEmoji: ImageView,
    val layoutLoading: LinearLayout
) : BindingBase {
    override fun getRoot(): ConstraintLayout = rootView
}
