/*
 * Wraps one Facebook Audience Network native ad. load creates a NativeAd for the unit id, sets
 * global ad settings and starts an asynchronous request whose callbacks go to a
 * FacebookNativeAdListener. show later fills a NativeAdView, binds the ad's text fields and
 * registers views for clicks. The listener writes the loaded ad back into nativeAd and reads
 * adView on clicks, so the two classes share that state. show returns early until load has
 * assigned nativeAd, and neither method does anything further when unitId is null.
 */
package ads.nativead

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ads.NativeAdLoader
import ads.core.AdvancedAd
import app.ads.BlockList
import app.startup.AdsInitializer
import com.braly.ads.NativeAdView
import com.braly.ads.R
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import java.util.Locale

private const val TAG = "TAG::"

class FacebookNativeAd(val unitId: String?) : AdvancedAd {
    /**
     * Set by load as soon as the request is built, then replaced by the listener with the loaded
     * instance; show reads it.
     */
    var nativeAd: NativeAd? = null
    /**
     * The container last passed to show; the listener reads it when the ad is clicked.
     */
    var adView: NativeAdView? = null
    override fun show(adView: NativeAdView) {
        if (unitId == null) return
        if (nativeAd == null) return

        adView.let { container ->
            try {
                Log.d(TAG, "FacebookNativeAdvertisement show: $unitId")
                // Releases views registered by an earlier show before this ad is bound to the new
                // container.
                nativeAd?.unregisterView()
                this.adView = container

                // Clearing first keeps repeated show calls from stacking layouts inside the same
                // container.
                container.removeAllViews()
                val inflater =
                    container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                            as LayoutInflater
                // Inflating with a root attaches the Facebook frame to container at once, so its
                // ids are found through container below.
                inflater.inflate(R.layout.ads_ads_native_facebook_v2, container)
                // The per-kind layout is inflated unattached and then added to facebookLayout, so
                // the ids it holds are also found through container.findViewById.
                val adView = LayoutInflater.from(container.context)
                    .inflate(container.kind, container, false)

                container.facebookLayout.addView(adView)
                container.bindAdvertisement(this)
                // With both flags off, the container is neither saved nor restored with its
                // parent's instance state.
                container.isSaveEnabled = false
                container.isSaveFromParentEnabled = false

                val adChoicesContainer =
                    container.findViewById<LinearLayout>(R.id.ad_choices_container)
                //Create AdOptionsView
                val adOptionsView =
                    AdOptionsView(container.context, nativeAd, container.facebookLayout)
                // Any choices view left from an earlier show is removed before the new one goes in
                // at index 0.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                val nativeAdIcon = container.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = container.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdMedia = container.findViewById<MediaView>(R.id.native_ad_media)
                val nativeAdSocialContext =
                    container.findViewById<TextView>(R.id.native_ad_social_context)
                val nativeAdBody = container.findViewById<TextView>(R.id.native_ad_body)
                val sponsoredLabel = container.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val nativeAdCallToAction = container.findViewById<Button>(R.id.native_ad_call_to_action)
                // A non-null value makes the view visible and is handed to bind; null hides the
                // view with GONE, so it takes no space.
                fun bindOptionalText(
                    value: String?,
                    view: TextView,
                    bind: (String) -> Unit
                ) {
                    if (value != null) {
                        view.visibility = View.VISIBLE
                        bind(value)
                    } else {
                        view.visibility = View.GONE
                    }
                }

                //set value
                bindOptionalText(nativeAd?.advertiserName, nativeAdTitle) { txt ->
                    nativeAdTitle.text = txt
                }
                bindOptionalText(nativeAd?.adBodyText, nativeAdBody) { txt ->
                    nativeAdBody.text = txt
                }
                bindOptionalText(nativeAd?.adSocialContext, nativeAdSocialContext) { txt ->
                    nativeAdSocialContext.text = txt
                }
                bindOptionalText(nativeAd?.sponsoredTranslation, sponsoredLabel) { txt ->
                    sponsoredLabel.text = txt
                }
                // The button is shown only when the text is non-null and hasCallToAction returns
                // true; a null text or a false result hides it.
                if (nativeAd?.adCallToAction != null && nativeAd?.hasCallToAction() == true) {
                    nativeAdCallToAction.visibility = View.VISIBLE
                    nativeAdCallToAction.text = nativeAd?.adCallToAction
                } else {
                    nativeAdCallToAction.visibility = View.GONE
                }

                // The sponsored label and the choices container are left out of this list, so taps
                // on them are not registered as ad clicks.
                val clickableViews = arrayListOf<View>(
                    nativeAdIcon, nativeAdTitle, nativeAdCallToAction, nativeAdMedia,
                    nativeAdSocialContext, nativeAdBody
                )

                // The whole container is registered, with nativeAdMedia as the media view; only
                // the views in clickableViews are registered as click targets.
                nativeAd?.registerViewForInteraction(container, nativeAdMedia, clickableViews)
            } catch (e: Exception) {
                // Any failure while inflating or binding is only printed, and the container may be
                // left partly filled.
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns this at once; the outcome arrives later through the listener's notifyLoaded or
     * notifyLoadFailure. A null unitId is checked against the block list as an empty string, and
     * if that is not blocked, no request is made and no callback follows.
     */
    override fun load(context: Context, listener: NativeAdLoader?): AdvancedAd {
        if (BlockList.instance?.isBlocked(unitId ?: "") == true) {
            // A blocked unit fails at once; without a listener nobody hears it.
            listener?.notifyLoadFailure()
            Log.d(TAG, "FacebookNativeAdvertisement Unit $unitId has blocked")
        } else {
            Log.d(TAG, "FacebookNativeAdvertisement load: $unitId")
            // An Activity is passed to NativeAd as it is; any other context is passed in its place.
            val act: Activity? = context as? Activity

            unitId?.let {
                // Each call replaces any earlier NativeAd held by this wrapper.
                nativeAd = NativeAd(act ?: context, it)
                // AdSettings calls are static and apply to every Facebook ad in the process, not
                // only to this unit.
                AdSettings.setMixedAudience(true)
                // The comparison ignores case, so "us" matches as well as "US".
                if (Locale.getDefault().country.equals("US", true)) {
                    AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 0)
                }
                val myListener = FacebookNativeAdListener(this, listener)
                // The request caches all media and sends its callbacks to myListener; the call
                // returns before loading finishes.
                nativeAd?.loadAd(
                    nativeAd?.buildLoadAdConfig()?.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)?.withAdListener(
                        myListener
                    )?.build()
                )
            }
        }

        return this
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, and creates the shared AdsInitializer
         * only if none exists yet.
         */
        init {
            // Make sure the ads initializer exists before any ad is used
            if (AdsInitializer.instance == null) {
                AdsInitializer.instance = AdsInitializer()
            }
            AdsInitializer.instance!!
        }
    }
}
