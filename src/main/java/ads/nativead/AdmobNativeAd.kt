/*
 * Loads one Google native ad for a unit id and renders its headline and body as plain text in a
 * NativeAdView; load stores the ad so that a later show can use it, and a show before any
 * successful load does nothing.
 */
package ads.nativead

import ads.NativeAdLoader
import ads.core.AdvancedAd
import android.content.Context
import android.widget.TextView
import com.braly.ads.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** A Google Mobile Ads native ad of one ad unit: load reports to the waterfall step, show writes its texts. */
class AdmobNativeAd(private val unitId: String) : AdvancedAd {
    private var nativeAd: NativeAd? = null

    override fun load(context: Context, listener: NativeAdLoader?): AdvancedAd {
        AdLoader.Builder(context, unitId)
            .forNativeAd { ad ->
                nativeAd = ad
                // Reports this wrapper rather than the raw NativeAd, so the waterfall step holds
                // something it can show.
                listener?.notifyLoaded(this)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener?.notifyLoadFailure()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
        // Returns at once; the outcome arrives later through the listener.
        return this
    }

    override fun show(adView: NativeAdView) {
        val ad = nativeAd ?: return
        adView.removeAllViews()
        adView.addView(TextView(adView.context).apply {
            text = listOfNotNull(ad.headline, ad.body).joinToString("\n")
        })
    }
}
