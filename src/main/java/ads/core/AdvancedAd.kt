package ads.core

import ads.NativeAdLoader
import adsapi.LoadedNativeAd
import android.content.Context

/** A native ad of one ad network unit: load reports to the waterfall step, show binds it into its slot. */
interface AdvancedAd : LoadedNativeAd {
    fun load(context: Context, listener: NativeAdLoader?): AdvancedAd
}
