// Stand-in for ironSource/LevelPlay SDK internals (com.ironsource, obfuscated names) that the
// merged Runnable in dispatch/ calls, and the SDK's error factory. Ads never fill and nothing
// reaches the network: showing an ad reports that none is loaded, and init reports no network.
package com.ironsource

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/** Builds the SDK's errors for a failed load or show. */
class ErrorFactory {
    fun createLoadError(message: String) = IronSourceError(LOAD_FAILED, message)

    fun createShowError(message: String) = IronSourceError(SHOW_FAILED, message)

    companion object {
        const val LOAD_FAILED = 510
        const val SHOW_FAILED = 509

        @JvmField
        val instance = ErrorFactory()
    }
}

/** A LevelPlay full-screen ad (ck) and its listener: nothing is ever loaded to show. */
class ck(val adUnitId: String) {
    var listener: ((LevelPlayAdError, LevelPlayAdInfo) -> Unit)? = null
    var placement: String? = null

    companion object {
        @JvmStatic
        fun b(ad: ck, activity: Activity, placement: String?) {
            ad.placement = placement
            r(ad, LevelPlayAdError(ad.adUnitId, ErrorFactory.SHOW_FAILED, "No ad loaded to show"), LevelPlayAdInfo(ad.adUnitId))
        }

        @JvmStatic
        fun r(ad: ck, error: LevelPlayAdError, info: LevelPlayAdInfo) {
            ad.listener?.invoke(error, info)
        }
    }
}

/** The older ironSource full-screen ad (lk): same as ck, with the SDK's own error type. */
class lk(val adUnitId: String) {
    var listener: ((IronSourceError, LevelPlayAdInfo) -> Unit)? = null
    var placement: String? = null

    companion object {
        @JvmStatic
        fun i(ad: lk, placement: String?, activity: Activity) {
            ad.placement = placement
            q(ErrorFactory.instance.createShowError("No ad loaded to show"), ad, LevelPlayAdInfo(ad.adUnitId))
        }

        @JvmStatic
        fun q(error: IronSourceError, ad: lk, info: LevelPlayAdInfo) {
            ad.listener?.invoke(error, info)
        }
    }
}

/** A key-value store read through a callback. */
class j4_2 {
    val values = HashMap<String, String>()

    fun interface d_2 {
        fun onValue(value: String?)
    }

    object c {
        @JvmStatic
        fun c(store: j4_2, key: String, callback: d_2) {
            callback.onValue(store.values[key])
        }
    }
}

/** LevelPlay init: there is no network to init against. */
object nk {
    @JvmStatic
    fun d(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        listener.onInitFailed("No network for app key ${request.appKey}")
    }
}

/** ironSource ads init: there is no network to init against. */
object pi {
    @JvmStatic
    fun c(request: InitRequest, context: Context, listener: InitListener) {
        listener.onInitFailed(IronSourceError(ErrorFactory.LOAD_FAILED, "No network for app key ${request.appKey}"))
    }
}

/** Banner container: shows one banner view at a time. */
class q5_2(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun G(container: q5_2, view: View, params: FrameLayout.LayoutParams) {
            container.removeAllViews()
            container.addView(view, params)
        }
    }
}

/** Impression data delivery. */
class w4_2 {
    companion object {
        @JvmStatic
        fun b(source: w4_2, listener: ImpressionDataListener, data: ImpressionData) {
            listener.onImpressionSuccess(data)
        }
    }
}

/** An SDK event. */
class mi(val name: String)

/** Where events go. */
fun interface jf {
    fun a(event: mi)
}

/** Event queue: keeps what it sent and hands it to the sink. */
class w6_2 {
    val sent = ArrayList<mi>()

    companion object {
        @JvmStatic
        fun b(queue: w6_2, event: mi, sink: jf) {
            queue.sent.add(event)
            sink.a(event)
        }
    }
}

/** Native ad binding: puts the assets into the publisher's views. */
class wl {
    companion object {
        @JvmStatic
        fun Q(ad: wl, data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder) {
            binder.titleView?.text = data.title
            binder.bodyView?.text = data.body
            binder.callToActionView?.text = data.callToAction
        }
    }
}
