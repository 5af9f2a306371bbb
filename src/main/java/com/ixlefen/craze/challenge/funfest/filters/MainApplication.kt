/*
 * Sets up process-wide services once when the application starts. It stores itself and the video
 * cache pieces in companion fields, installs a view helper and sets an ad configuration with ads
 * turned off. It then starts AppMetrica and AppsFlyer with ad revenue reporting, builds a
 * least-recently-used video cache in the app cache directory, and finally starts Koin with two
 * modules. The companion fields are lateinit, so reading them before onCreate has run throws
 * UninitializedPropertyAccessException.
 */
package com.ixlefen.craze.challenge.funfest.filters

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import config.AdConfig
import helper.ViewHelper
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import listener.ConversionListener
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import settings.AdSettings
import util.ViewUtil

class MainApplication : Application() {

    /**
     * Held statically so the whole process shares one cache, since ExoPlayer's SimpleCache allows
     * only one instance per directory at a time.
     */
    companion object {
        lateinit var instance: MainApplication
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: StandaloneDatabaseProvider
        lateinit var simpleCache: SimpleCache

        /** The most bytes of played videos kept in the cache before the oldest are evicted. */
        const val VIDEO_CACHE_BYTES = 100L * 1024 * 1024
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ViewUtil.helper = ViewHelper()

        AdSettings.config = AdConfig().apply {
            enabled = false
        }

        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(applicationContext, config)

        // the ad configuration must be set before the tracking SDKs start
        AdSettings.config!!
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", ConversionListener(false), this)
        appsFlyer.start(this)
        appsFlyer.setDebugLog(false)
        AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(this).build())

        // With VIDEO_CACHE_BYTES at 100 * 1024 * 1024, the evictor drops the least recently used
        // entries once the cache passes 104,857,600 bytes.
        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_BYTES)
        // The provider's database is exoplayer_internal.db, version 1.
        exoDatabaseProvider = StandaloneDatabaseProvider(applicationContext)
        simpleCache = SimpleCache(cacheDir, leastRecentlyUsedCacheEvictor, exoDatabaseProvider)

        startKoin {
            androidLogger()
            androidContext(this@MainApplication)
            modules(appModule, viewModelModule)
        }

    }
}
