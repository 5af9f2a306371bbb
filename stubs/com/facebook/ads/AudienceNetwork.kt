// Stand-in for Meta Audience Network's native ad API (com.facebook.ads): only the members the app
// calls. It has no network: every load ends, on the main thread, with a no-fill error.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

interface Ad {
    val placementId: String
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001
    }
}

interface NativeAdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onMediaDownloaded(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

abstract class NativeAdBase(override val placementId: String) : Ad {
    enum class MediaCacheFlag { NONE, ALL }

    class NativeLoadAdConfig(val mediaCacheFlag: MediaCacheFlag, val listener: NativeAdListener?)

    class NativeAdLoadConfigBuilder {
        private var flag = MediaCacheFlag.NONE
        private var listener: NativeAdListener? = null

        fun withMediaCacheFlag(flag: MediaCacheFlag) = apply { this.flag = flag }
        fun withAdListener(listener: NativeAdListener) = apply { this.listener = listener }
        fun build() = NativeLoadAdConfig(flag, listener)
    }

    // An ad's content: set by a load that fills, which never happens here.
    var advertiserName: String? = null
        protected set
    var adBodyText: String? = null
        protected set
    var adSocialContext: String? = null
        protected set
    var sponsoredTranslation: String? = null
        protected set
    var adCallToAction: String? = null
        protected set
    private var registeredView: View? = null

    fun hasCallToAction(): Boolean = adCallToAction != null

    fun buildLoadAdConfig() = NativeAdLoadConfigBuilder()

    fun loadAd(config: NativeLoadAdConfig?) {
        Handler(Looper.getMainLooper()).post {
            config?.listener?.onError(this, AdError(AdError.NO_FILL_ERROR_CODE, "No fill"))
        }
    }

    /** Whether the ad's media is held; only a filled ad has any. */
    var mediaDownloaded = false
        private set

    fun downloadMedia() {
        mediaDownloaded = advertiserName != null
    }

    fun registerViewForInteraction(view: View, mediaView: MediaView?, clickableViews: List<View>?) {
        registeredView = view
    }

    fun unregisterView() {
        registeredView = null
    }
}

class NativeAd(context: Context?, placementId: String) : NativeAdBase(placementId)

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The "AdChoices" icon of an ad; a plain row here. */
class AdOptionsView(context: Context, val ad: NativeAdBase?, val adLayout: ViewGroup?) : LinearLayout(context)

object AdSettings {
    var mixedAudience = false
        private set
    var dataProcessingOptions: Array<String> = emptyArray()
        private set

    @JvmStatic
    fun setMixedAudience(mixed: Boolean) {
        mixedAudience = mixed
    }

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        dataProcessingOptions = options
    }
}
