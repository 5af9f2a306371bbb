package app.databinding

import android.widget.FrameLayout
import app.shimmer.NativeShimmerBinding
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView

/** A pager page holding one native ad, with a shimmer placeholder until it loads. */
class NativeAdBinding(
    private val rootView: FrameLayout,
    val layoutNative: FrameLayout,
    val nativeAdView: NativeAdView,
    val placeholder: NativeShimmerBinding
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
