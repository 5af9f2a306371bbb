// Stand-in for the ad library's native ad container (com.braly.ads.NativeAdView): a plain
// FrameLayout that the app's layouts hold and the native ad manager fills. [kind] is the layout of
// the ad's views that a Meta native is inflated into, inside [facebookLayout].
package com.braly.ads

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var kind: Int = R.layout.ads_native_default

    /** The ad shown in this view. */
    var advertisement: Any? = null
        private set

    val facebookLayout: ViewGroup
        get() = findViewById(R.id.native_ad_layout)

    fun bindAdvertisement(ad: Any) {
        advertisement = ad
    }
}
