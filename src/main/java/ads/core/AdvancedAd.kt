package ads.core

import adsapi.LoadedNativeAd
import ads.NativeAdLoader
import android.content.Context
import com.braly.ads.NativeAdView

/** A native ad of one network: load fills it and tells the waterfall's loader, show binds it to a view. */
interface AdvancedAd : LoadedNativeAd {
    fun show(adView: NativeAdView)
    fun load(context: Context, listener: NativeAdLoader?): AdvancedAd
}
