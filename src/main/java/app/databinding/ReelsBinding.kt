package app.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import binding.BindingBase

class ReelsBinding(
    private val rootView: ConstraintLayout,
    val ivBack: ImageView,
    val viewPager: ViewPager2
) : BindingBase {
    override fun getRoot(): ConstraintLayout = rootView
}
