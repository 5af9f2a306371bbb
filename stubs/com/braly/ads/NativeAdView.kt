// Stand-in for the ad library's native ad container (com.braly.ads.NativeAdView): a plain
// FrameLayout that the app's layouts hold and the native ad manager fills.
package com.braly.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
