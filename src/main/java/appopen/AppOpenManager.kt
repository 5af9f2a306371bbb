package appopen

import adconfig.AdsConfigProvider
import adconfig.loadWaterfall
import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.SplashCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference

/**
 * The app-open ad: one ad kept ready (up to four hours, as the ad network allows) and shown on the
 * activity in front whenever the app comes to the foreground while this observes
 * ProcessLifecycleOwner, or at once for the splash.
 */
class AppOpenManager(private val context: Context) : DefaultLifecycleObserver {
    val configProvider = AdsConfigProvider(context)
    var splashCallback: SplashCallback? = null
    var skipNextShow = false
    var isShowingAd = false
    var currentActivity: WeakReference<Activity>? = null
    private var appOpenAd: AppOpenAd? = null
    private var loadTime = 0L
    private var isLoading = false
    private var lastKey: String? = null

    fun isAdAvailable(): Boolean =
        appOpenAd != null && System.currentTimeMillis() - loadTime < MAX_AGE_MS

    /** Loads an ad for placement [key] unless one is ready or loading; [onDone] runs either way. */
    fun load(key: String, onDone: Runnable?) {
        lastKey = key
        val unit = configProvider.unitFor(key)
        if (unit == null || isLoading || isAdAvailable()) {
            onDone?.run()
            return
        }
        isLoading = true
        loadWaterfall<AppOpenAd>(configProvider.sourcesFor(unit), { source, result ->
            AppOpenAd.load(context, source.id, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) = result(ad)
                override fun onAdFailedToLoad(error: LoadAdError) = result(null)
            })
        }) { ad ->
            isLoading = false
            if (ad != null) {
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
            }
            onDone?.run()
        }
    }

    /** Shows the ready ad; once it is over, or at once without one, runs splashCallback and reloads. */
    fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd) return
        val ad = appOpenAd?.takeIf { isAdAvailable() } ?: return finishShow()
        appOpenAd = null
        isShowingAd = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = finishShow()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = finishShow()
        }
        ad.show(activity)
    }

    private fun finishShow() {
        isShowingAd = false
        splashCallback?.run()
        lastKey?.let { load(it, null) }
    }

    /** Drops the ready ad. */
    fun destroy() {
        appOpenAd = null
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!skipNextShow) currentActivity?.get()?.let { showAdIfAvailable(it) }
    }

    companion object {
        @JvmField
        var instance: AppOpenManager? = null

        private const val MAX_AGE_MS = 4 * 60 * 60 * 1000L
    }
}
