/*
 * Drives ad preloading and display from the config returned by AdConfigUtil. A placement key such
 * as "splash" lists unit keys. The first enabled unit's name keys a list of sources in the
 * config's collections, and that list goes to the matching manager. loadAllAds walks every ad kind
 * in a fixed order and ends by starting the splash ad that getAdType chooses. showSplashOrOpenAd
 * and onResume later show that ad and run onSplashFinished. The per-kind managers are fields of
 * one AdManager, and the app-open manager is reached through OpenAdManager and
 * AppOpenManager.instance.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import ads.InterstitialManager
import adconfig.AdSource
import adconfig.AdType
import adconfig.AdUnit
import adconfig.Placement
import appopen.AdShowCallback
import appopen.AppOpenManager
import banner.BannerController
import com.braly.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import listener.BannerCallback
import nativead.NativeAdManager
import preload.NativeBannerPreloader
import splash.SplashOpenAdCallback
import util.AdConfigUtil
import viewtree.ViewTreeUtils

/**
 * Owns one of each ad manager for a context. Most are created on first use through lazy.
 * nativeManager is built when the AdManager is constructed, and so is bannerManager, because the
 * two fields that take it force it.
 */
class AdManager(context: Context) {

    companion object {

        /**
         * Nullable static slot for a shared AdManager, null until assigned. The managers it owns
         * are built from a Context, and the lint warning for a static field reaching a Context is
         * suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AdManager? = null

        /**
         * Delegates to the native manager. Both keys default to null, so a caller can name just
         * one of them, as showSplashOrOpenAd does with backupKey.
         */
        @JvmStatic
        fun hasLoadedAd(adManager: AdManager, placementKey: String? = null, backupKey: String? = null) =
            adManager.nativeManager.hasLoadedAd(placementKey, backupKey)

        /**
         * Starts loads in this order: interstitials, the backup interstitial, natives, rewards,
         * reward interstitials, banners, app-open ads, then the splash ad for the type getAdType
         * picks. Each section re-reads the config and stops on its own when the config is
         * disabled. The backup interstitial, the backup native and the splash step run regardless
         * of that flag.
         */
        @JvmStatic
        fun loadAllAds(adManager: AdManager, activity: Activity) {
            Log.d(
                "TAG::",
                "loadDefaultAds: ${
                    AdConfigUtil.toJson(AdConfigUtil.getAdConfig(activity).getConfig())
                }"
            )
            // getInterstitial() returns the same lazy InterstitialManager every time, so this instance,
            // backupInterstitial and the splash loader below are one object.
            val interstitial = adManager.getInterstitial()
            // Interstitial
            Log.d("BralyPreloadInterstitial", "start loadRemainingInterstitial")
            // Interstitial unit keys are those containing "full". The unit whose name matches the
            // splash placement's first enabled "full" unit is left out here, because the splash
            // step at the end loads it through the "splash" placement.
            AdConfigUtil.getAdConfig(activity).apply {
                if (!isEnabled()) {
                    Log.d("BralyPreloadInterstitial", "loadRemainingInterstitial start ad config not enable")
                    return@apply
                }
                val configAds = getConfig()?.placements ?: emptyMap()
                val units = getConfig()?.units ?: emptyMap()
                val configSplash = configAds["splash"]
                // Keeps the splash unit keys whose unit is enabled and whose key contains "full",
                // in the placement's order. Example: unitKeys [open_a, full_b, full_c] with full_b
                // disabled gives [full_c].
                val fullIds = configSplash?.unitKeys?.filter {
                    val unit = units[it]
                    unit?.enabled ?: false
                }?.filter {
                    it.contains("full")
                }?.toMutableList() ?: mutableListOf()
                // With no match, firstOrNull() is null and toString() turns it into the text
                // "null", so the lookup is made with the key "null".
                val placement: AdUnit? = units[fullIds.firstOrNull().toString()]
                val fullIdSplash = placement?.name
                // Matches on the unit key, not the unit name, and ignores the unit's enabled flag.
                val interIds = units.filterKeys { it.contains("full") }.keys
                val fullIdSet = mutableSetOf<String>()
                interIds.forEach { id ->
                    val config = units[id]
                    // Compares by unit name, so every key whose unit shares the splash unit's name
                    // is skipped. When fullIdSplash is null, every "full" key is kept.
                    if (config?.name != fullIdSplash) {
                        fullIdSet.add(id)
                    }
                }
                if (fullIdSet.isEmpty()) {
                    Log.d("BralyPreloadInterstitial", "loadRemainingInterstitial: No ad unit to load")
                } else {
                    // Passes the unit key and no callback, so nothing here is told when these
                    // loads end.
                    fullIdSet.forEach { id ->
                        interstitial.load(activity, id, null)
                    }
                }
            }

            // Backup interstitial
            val backupInterstitial = adManager.getInterstitial()
            // backupName is set on the shared interstitial manager before the backup load. This
            // block runs even when the config is disabled.
            backupInterstitial.apply {
                backupName = "full_backup"
                load(activity, "full_backup", null)
            }

            // Native
            val nativeAdManager = adManager.nativeManager
            Log.d("TAG::", "start loadRemainingNative")
            AdConfigUtil.getAdConfig(activity).apply {
                if (!isEnabled()) {
                    Log.d("TAG::", "loadRemainingNative start ad config not enable")
                    return@apply
                }
                val configAds = getConfig()?.units ?: emptyMap()
                // Keeps keys containing "native", plus "fsn" keys other than the two excluded
                // names. Example: fsn_home is kept, fsn_splash is dropped, native_home is kept.
                val nativeIds = configAds.filterKeys {
                    it.contains("native") || (it.contains("fsn") && it != "fsn_splash" && it != "splash_native_backup")
                }.keys.toList()
                val nativeIdSet = nativeIds.toSet()
                if (nativeIdSet.isEmpty()) {
                    Log.d("TAG::", "loadRemainingNative: No ad unit to load")
                } else {
                    nativeIdSet.forEach { id ->
                        nativeAdManager.preload(activity, placementKey = id)
                    }
                }
            }
            // Sets the backup name on the native manager and preloads it outside the enabled
            // check, so it runs even when the config is disabled.
            nativeAdManager.apply {
                backupName = "native_backup"
                preload(activity, "native_backup")
            }

            // Loading reward
            val rewardAdManager = adManager.rewardManager.value
            Log.d("TAG::", "start loadRemainingReward")
            AdConfigUtil.getAdConfig(activity).apply {
                if (!isEnabled()) {
                    Log.d("TAG::", "loadRemainingReward start ad config not enable")
                    return@apply
                }
                val configAds = getConfig()?.placements ?: emptyMap()
                // Filters placement keys, not unit keys. A key such as inter_reward_home also
                // contains "reward", so it is handled here as well as in the reward-interstitial
                // section below.
                val rewardIds = configAds.filterKeys { it.contains("reward") }.keys.toList()
                val rewardIdSet = rewardIds.toSet()
                if (rewardIdSet.isEmpty()) {
                    Log.d("TAG::", "loadRemainingReward: No ad unit to load")
                } else {
                    rewardIdSet.forEach { adUnit ->
                        val callback = RewardLoadCallback(null)
                        Log.d("TAG::", "reward load: $adUnit")
                        val placements = AdConfigUtil.getAdConfig(activity).getConfig()?.placements
                        val units = AdConfigUtil.getAdConfig(activity).getConfig()?.units
                        // Resolves placement to unit: the placement's first enabled unit key, then
                        // that unit's name, which keys the source list in config.collections. The
                        // placement's own settings.enabled must be true and the name must be
                        // non-empty. Otherwise the callback gets a failure and the loop moves to
                        // the next placement.
                        val configAd: Placement? = placements?.get(adUnit)
                        val unitKeys = configAd?.unitKeys?.filter {
                            units?.get(it)?.enabled == true
                        }?.toMutableList() ?: mutableListOf()
                        val unit: AdUnit? = units?.get(unitKeys.firstOrNull().toString())
                        val enable = configAd?.settings?.enabled ?: false
                        val unitId: String = unit?.name ?: ""
                        if (!enable || unitId.isEmpty()) {
                            Log.d("TAG::", "load: $adUnit Placement not Enable")
                            callback.onFailed("Placement not Enable")
                            return@forEach
                        }
                        // The config and its enabled flag are checked again through the reward
                        // manager's provider, and the collection is read from that provider's
                        // config.
                        val provider = rewardAdManager.configProvider
                        val config = provider.getConfig()
                        if (config == null || !provider.isEnabled()) {
                            callback.onFailed("load ad error, Ads does not config")
                            return@forEach
                        }
                        val collections = config.collections
                        val sources = if (unitId.isNotEmpty() && collections != null && collections.containsKey(unitId)) {
                            collections[unitId]!!
                        } else {
                            null
                        }
                        // A unit with no entry in collections fails with a message instead of
                        // loading.
                        if (sources == null) {
                            callback.onFailed("load ad error, Ads collection was not found")
                            return@forEach
                        }
                        val sourceList = ArrayList(sources)
                        // Checked in order: an empty source list, a unit name already in
                        // loadedAds, then a unit name in loadingUnits. Only when none of these
                        // holds does the load start, with a listener bound to the manager and unit
                        // name.
                        when {
                            sourceList.isEmpty() -> callback.onFailed("load ad error, Ads units is empty")
                            rewardAdManager.loadedAds.containsKey(unitId) ->
                                callback.onFailed("load add error, Ads already loaded")
                            rewardAdManager.loadingUnits.contains(unitId) -> {
                                Log.d("TAG::", "load: $adUnit has unit $unitId - Reject loading already in progress ")
                                callback.onFailed("load add error, loading already in progress")
                            }
                            else -> rewardAdManager.load(
                                activity,
                                unitId,
                                sourceList,
                                RewardLoadListener(rewardAdManager, unitId, callback)
                            )
                        }
                    }
                }
            }

            // Loading reward inter
            val rewardInterAdManager = adManager.rewardInterManager.value
            Log.d("TAG::", "start loadRemainingRewardInter")
            AdConfigUtil.getAdConfig(activity).apply {
                if (!isEnabled()) {
                    Log.d("TAG::", "loadRemainingReward start ad config not enable")
                    return@apply
                }
                val configAds = getConfig()?.placements ?: emptyMap()
                // Same resolution and checks as the reward section, run against the
                // reward-interstitial manager. Only the failure messages, the callback type and
                // the listener type differ.
                val rewardIds = configAds.filterKeys { it.contains("inter_reward") }.keys.toList()
                val rewardIdSet = rewardIds.toSet()
                if (rewardIdSet.isEmpty()) {
                    Log.d("TAG::", "loadRemainingInterstitial: No ad unit to load")
                } else {
                    rewardIdSet.forEach { adUnit ->
                        val callback = AdLoadCallback(null)
                        val placements = AdConfigUtil.getAdConfig(activity).getConfig()?.placements
                        val units = AdConfigUtil.getAdConfig(activity).getConfig()?.units
                        val configAd: Placement? = placements?.get(adUnit)
                        val unitKeys = configAd?.unitKeys?.filter {
                            units?.get(it)?.enabled == true
                        }?.toMutableList() ?: mutableListOf()
                        val unit: AdUnit? = units?.get(unitKeys.firstOrNull().toString())
                        val enable = configAd?.settings?.enabled ?: false
                        val unitId: String = unit?.name ?: ""
                        if (!enable || unitId.isEmpty()) {
                            Log.d("TAG::", "load: $adUnit Placement not Enable")
                            callback.onFailed("Placement not Enable")
                            return@forEach
                        }
                        val provider = rewardInterAdManager.configProvider
                        val config = provider.getConfig()
                        if (config == null || !provider.isEnabled()) {
                            callback.onFailed("Placement not Enable")
                            return@forEach
                        }
                        val collections = config.collections
                        val sources = if (unitId.isNotEmpty() && collections != null && collections.containsKey(unitId)) {
                            collections[unitId]!!
                        } else {
                            null
                        }
                        if (sources == null) {
                            callback.onFailed("collection is empty")
                            return@forEach
                        }
                        val sourceList = ArrayList(sources)
                        when {
                            sourceList.isEmpty() -> callback.onFailed("unit is empty")
                            rewardInterAdManager.loadedAds.containsKey(unitId) ->
                                callback.onFailed("Ads already loaded $adUnit")
                            rewardInterAdManager.loadingUnits.contains(unitId) ->
                                callback.onFailed("$adUnit is loading")
                            else -> rewardInterAdManager.load(
                                activity,
                                unitId,
                                sourceList,
                                RewardInterLoadListener(rewardInterAdManager, unitId, callback)
                            )
                        }
                    }
                }
            }

            // Banner
            val bannerAdManager = adManager.bannerManager.value
            val ad = AdConfigUtil.getAdConfig(activity).getConfig()
            // Banner preloading runs only when bannerSettings.preloadEnabled is true. A null
            // config or null banner settings skip the whole section.
            if (ad?.bannerSettings?.preloadEnabled == true) {
                Log.d("TAG::", "start loadRemainingBanner")
                AdConfigUtil.getAdConfig(activity).apply {
                    if (!isEnabled()) {
                        Log.d("TAG::", "loadRemainingBanner start ad config not enable")
                        return@apply
                    }
                    val configAds = getConfig()?.placements ?: emptyMap()
                    val bannerIds = configAds.filterKeys { it.contains("banner") }.keys.toList()
                    val bannerIdSet = bannerIds.toSet()
                    if (bannerIdSet.isEmpty()) {
                        Log.d("TAG::", "loadRemainingBanner: No ad unit to load")
                    } else {
                        bannerIdSet.forEach { id ->
                            bannerAdManager.load(activity, null, id)
                        }
                    }
                }
            }

            // Open
            if (getAdType(activity) != AdType.OPEN) {
                // Only for non-OPEN splash types. The app-open observer is taken off the process
                // lifecycle, so it gets no lifecycle events until showInterstitial or
                // showSplashOrOpenAd adds it again. The discarded getInstance call comes before
                // the instance!! read, and that read throws if AppOpenManager.instance is still
                // null.
                OpenAdManager.getInstance(activity)
                ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
                val openAdManager = OpenAdManager.getInstance(activity)
                Log.d("TAG::", "start loadDefaultOpenAds")
                AdConfigUtil.getAdConfig(activity).apply {
                    if (!isEnabled()) {
                        Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
                        return@apply
                    }
                    val configAds = getConfig()?.placements ?: emptyMap()
                    // Each placement key containing "open" is loaded with a null callback.
                    val openIds = configAds.filterKeys { it.contains("open") }.keys.toList()
                    val openIdSet = openIds.toSet()
                    if (openIdSet.isEmpty()) {
                        Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
                    } else {
                        openIdSet.forEach { id ->
                            openAdManager.load(id, null)
                        }
                    }
                }
            }

            // Show ads splash
            when (getAdType(activity)) {
                // Splash interstitial. If the splash unit's name is already in loadedAds, the next
                // action runs at once. Otherwise any cached "splash" view tree is recycled and the
                // "splash" placement is loaded, with the action as its callback.
                AdType.INTERSTITIAL -> {
                    val executeNext = SplashAdLoadedAction(adManager, activity, 0)
                    val splashInterstitial = adManager.getInterstitial()
                    splashInterstitial.apply {
                        val configAds = configProvider.getConfig()?.placements
                        val units = configProvider.getConfig()?.units
                        val configSplash = configAds?.get("splash")
                        val fullIds = configSplash?.unitKeys?.filter {
                            units?.get(it)?.enabled == true
                        }?.filter {
                            it.contains("full")
                        }?.toMutableList() ?: mutableListOf()
                        // When no enabled "full" unit exists, the name falls back to "" and goes
                        // through the same containsKey test.
                        val fullIdSplash = units?.get(fullIds.firstOrNull().toString())?.name ?: ""
                        if (!loadedAds.containsKey(fullIdSplash)) {
                            val views = adManager.viewCache.value.views
                            if (views.containsKey("splash")) {
                                ViewTreeUtils.recycleViewTree(views["splash"])
                            }
                            adManager.getInterstitial().load(activity, "splash", executeNext)
                        } else {
                            executeNext.run()
                        }
                    }
                }
                AdType.OPEN -> {
                    // Raised before the load, so a later onResume calls showSplashOrOpenAd to show
                    // the splash open ad.
                    adManager.isWaitingForOpenAd = true
                    val callAds = SplashAdLoadedAction(adManager, activity, 1)
                    val next = SplashOpenAdCallback(callAds, adManager, activity, 1)
                    OpenAdManager.getInstance(activity).load("splash", next)
                }

                AdType.FULLSCREEN_NATIVE -> {
                    val execute = SplashAdLoadedAction(adManager, activity, 2)
                    // Runs the next action at once if the native manager already holds a "splash"
                    // ad. Otherwise it loads one, with the action wrapped in AdLoadCallback.
                    if (hasLoadedAd(adManager, "splash")) {
                        execute.run()
                    } else {
                        nativeAdManager.load(activity, "splash", null, AdLoadCallback(execute))
                    }
                }

                else -> {
                    // No usable splash type, so there is nothing to wait for: the flag is cleared
                    // and the splash flow finishes straight away. If onSplashFinished is null,
                    // nothing runs.
                    adManager.isWaitingForOpenAd = false
                    adManager.onSplashFinished?.run()
                }
            }
        }

        /**
         * Builds a loading placeholder: a full-width ShimmerFrameLayout added to parent, holding
         * one gray TextView whose height comes from a dimension resource. The shimmer starts
         * before the child is added. The returned container is the view that was attached to
         * parent.
         */
        @JvmStatic
        fun createShimmerView(parent: ViewGroup): ShimmerFrameLayout {
            val container = ShimmerFrameLayout(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            container.startShimmer()
            parent.addView(container)
            val shimmerView = TextView(parent.context).apply {
                // Placeholder height comes from a dimension resource
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.context.resources.getDimensionPixelSize(2131166116)
                )
                setBackgroundColor(Color.GRAY)
            }
            container.addView(shimmerView)
            return container
        }

        /**
         * True only when the placement exists and its settings have reloadEnabled set. A missing
         * config, placement or settings gives false.
         */
        @JvmStatic
        fun isReloadEnabled(activity: Activity, adUnitKey: String): Boolean {
            val configAds = AdConfigUtil.getAdConfig(activity).getConfig()
            val isEnable = configAds?.placements?.get(adUnitKey)?.settings?.reloadEnabled ?: false
            return isEnable
        }

        @JvmStatic
        fun loadNativeAd(
            adManager: AdManager,
            fragment: Fragment,
            placementKey: String? = null,
            container: NativeAdView,
            backupKey: String? = null
        ) {
            // Shows a native ad in container for the fragment, with no handler and the trailing
            // flag set to true. Falling back to backupKey is left to the native manager.
            adManager.nativeManager.showNative(fragment, null, placementKey, backupKey, container, true)
        }

        /**
         * Chooses the splash ad kind from the name of the splash placement's first enabled unit.
         * Tests run in order: "open" gives OPEN, then "full" gives INTERSTITIAL, then "fsn" or
         * "native" gives FULLSCREEN_NATIVE, else null. Example: a unit named splash_open_full
         * returns OPEN, because "open" is tested first. Null also comes back when the placement or
         * unit is missing or the placement's settings are disabled. Null settings count as
         * enabled.
         */
        @JvmStatic
        fun getAdType(activity: Activity): AdType? {
            val configAds = AdConfigUtil.getAdConfig(activity).getConfig()?.placements
            val units = AdConfigUtil.getAdConfig(activity).getConfig()?.units
            val configSplash = configAds?.get("splash")
            val splashIds = configSplash?.unitKeys?.filter {
                units?.get(it)?.enabled == true
            }?.toMutableList() ?: mutableListOf()
            val splashUnit: AdUnit? = units?.get(splashIds.firstOrNull().toString())
            if (configSplash != null && splashUnit != null) {
                val settings = configSplash.settings
                if ((settings == null || settings.enabled) && splashUnit.enabled) {
                    val name = splashUnit.name
                    if (name.contains("open")) {
                        return AdType.OPEN
                    }
                    if (name.contains("full")) {
                        return AdType.INTERSTITIAL
                    }
                    if (!name.contains("fsn") && !name.contains("native")) {
                        return null
                    }
                    return AdType.FULLSCREEN_NATIVE
                }
            }
            return null
        }
    }

    /**
     * Created on first value access. getInterstitial() and the interstitial property both return
     * this one instance.
     */
    val interstitialManager = lazy {
        InterstitialManager(context)
    }

    /**
     * Although lazy, this is forced during construction by bannerController and
     * nativeBannerPreloader below.
     */
    val bannerManager = lazy {
        PreloadBannerManager(context)
    }

    /**
     * Holds cached view trees keyed by placement or unit key. isAdLoaded and the interstitial
     * splash step recycle the entry for a key whose ad is not loaded.
     */
    val viewCache = lazy {
        NativeViewCache(context)
    }

    /**
     * Properties initialise in declaration order, and bannerController and nativeBannerPreloader below take
     * nativeManager, so this eager field must stay above them.
     */
    val nativeManager = NativeAdManager(context)

    /**
     * Built from nativeManager and the banner preload manager. loadAndShowBanner reads
     * preloadBannerManagement from it and calls its loadBanner.
     */
    val bannerController = BannerController(nativeManager, bannerManager.value)

    private val nativeBannerPreloader = NativeBannerPreloader(nativeManager, bannerManager.value)

    /**
     * Created on first use. loadAllAds reads configProvider, loadedAds and loadingUnits from this
     * manager and from rewardInterManager before asking them to load.
     */
    val rewardManager = lazy {
        RewardAdManager(context)
    }

    val rewardInterManager = lazy {
        RewardInterAdManager(context)
    }

    val consentManager = lazy {
        ConsentViewModel()
    }

    fun isConsentGiven(activity: Activity): Boolean {
        val manager = consentManager.value
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        return when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.REQUIRED,
            ConsentInformation.ConsentStatus.OBTAINED -> true

            else -> false
        }
    }

    /**
     * Acts only when the splash type is INTERSTITIAL, and re-registers the app-open observer that
     * loadAllAds removed. addObserver replays lifecycle events up to the current state
     * synchronously, so those replayed callbacks run while skipNextShow is true. The flag is reset
     * right after.
     */
    fun showInterstitial(activity: FragmentActivity) {
        if (getAdType(activity) == AdType.INTERSTITIAL) {
            OpenAdManager.getInstance(activity).appOpenManager.value.skipNextShow = true
            OpenAdManager.getInstance(activity)
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
            OpenAdManager.getInstance(activity).appOpenManager.value.skipNextShow = false
        }
    }

    /**
     * configKey is a unit key, or a placement key standing for its first enabled unit, and a
     * missing unit name looks up "". A false result is not side-effect free: it also recycles any
     * cached view tree stored under configKey.
     */
    fun isAdLoaded(configKey: String): Boolean {
        val data = getInterstitial()
        val provider = data.configProvider
        provider.getConfig()
        val units = provider.getConfig()?.units
        val loadedAds = data.loadedAds
        // A direct unit key wins; otherwise the provider maps the key as a placement. Example:
        // isAdLoaded("splash"), with no unit keyed "splash", checks the name of the splash
        // placement's unit.
        val name = (units?.get(configKey) ?: provider.unitFor(configKey))?.name
        if (!loadedAds.containsKey(name ?: "")) {
            val views = viewCache.value.views
            if (views.containsKey(configKey)) {
                ViewTreeUtils.recycleViewTree(views[configKey])
            }
            return false
        }
        return true
    }

    /**
     * Action for the end of the splash flow. It runs directly when no ad is shown. When an ad is
     * shown, it is passed into the show callbacks instead.
     */
    var onSplashFinished: SplashCallback? = null

    /**
     * Set true when loadAllAds starts a splash open ad and false when there is no splash ad. While
     * it is true, onResume calls showSplashOrOpenAd.
     */
    var isWaitingForOpenAd: Boolean = false
    var isResumed: Boolean = true
    /**
     * Delegates to isResumed through a property reference. Kotlin names the setter of isResumed
     * setResumed, and this property's setter would get the same JVM name, so it is renamed to
     * avoid the clash.
     */
    @set:JvmName("setResumedFlag") var resumed: Boolean by this::isResumed
    /**
     * The getter would compile to getInterstitial(), which clashes with the function below, hence
     * the JVM name interstitial.
     */
    @get:JvmName("interstitial") val interstitial: InterstitialManager get() = getInterstitial()

    /**
     * Looks up only the placement key in the native manager; the backup key stays null.
     */
    fun hasLoadedAd(placementKey: String) = hasLoadedAd(this, placementKey)

    fun loadNativeAd(fragment: Fragment, placementKey: String, container: NativeAdView) =
        loadNativeAd(this, fragment, placementKey, container)

    /** [onResult] gets whether an ad for [adUnitKey] is loaded once the load is over. */
    fun loadAdAndRun(context: Context, adUnitKey: String, onResult: (Boolean) -> Unit) =
        loadAdAndRun(context, adUnitKey, Runnable { onResult(hasLoadedAd(adUnitKey)) })

    /**
     * Forces the lazy interstitial manager, so every caller shares one instance.
     */
    fun getInterstitial(): InterstitialManager {
        return interstitialManager.value
    }

    /**
     * Shows whichever splash ad was prepared, or finishes the splash flow straight away when there
     * is none.
     */
    fun showSplashOrOpenAd(activity: Activity) {
        val adType = getAdType(activity)
        when (adType) {
            AdType.INTERSTITIAL, AdType.FULLSCREEN_NATIVE -> {
                val executeNext = onSplashFinished
                // All four checks run before the test, so isAdLoaded recycles the views for
                // "splash" and "full_backup" even when another check already found an ad.
                val interstitialHasLoadedSplash = isAdLoaded("splash")
                val interstitialHasLoadedBackup = isAdLoaded("full_backup")
                val nativeHasLoadedSplash = hasLoadedAd(this, "splash")
                val nativeHasLoadedBackup = hasLoadedAd(this, backupKey = "splash_native_backup")
                // Any one loaded ad is enough. FULLSCREEN_NATIVE also goes through the
                // interstitial manager's show for "splash", with SplashFinishAction wrapping
                // onSplashFinished in the show callback.
                if (interstitialHasLoadedSplash or nativeHasLoadedSplash or interstitialHasLoadedBackup or nativeHasLoadedBackup) {
                    val next = AdShowCallback(SplashFinishAction(executeNext, 0), 0)
                    // showAndReload is used when the splash placement has reloadEnabled set.
                    if (isReloadEnabled(activity, "splash")) {
                        getInterstitial().showAndReload(activity, "splash", next)
                    } else {
                        getInterstitial().show(activity, "splash", next)
                    }
                } else {
                    executeNext?.run()
                }
            }
            // With no available app-open ad, the flow finishes at once. Otherwise the splash
            // callback is attached, the manager is put back on the process lifecycle, and then it
            // is asked to show.
            AdType.OPEN -> {
                val execute = onSplashFinished
                val appOpenManager = OpenAdManager.getInstance(activity).appOpenManager.value
                if (!appOpenManager.isAdAvailable()) {
                    execute?.run()
                } else {
                    val splashCallback = OpenAdSplashCallback(this, activity, execute)
                    OpenAdManager.getInstance(activity)
                    AppOpenManager.instance!!.splashCallback = splashCallback
                    OpenAdManager.getInstance(activity)
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
                    OpenAdManager.getInstance(activity)
                    AppOpenManager.instance!!.showAdIfAvailable(activity)
                }
            }
            else -> {
                onSplashFinished?.run()
            }
        }
    }

    /**
     * Resolves the placement to its first enabled unit, then to that unit's sources in
     * config.collections. It then either shows a preloaded banner or hands off to
     * bannerController. A disabled placement fails and leaves the container's visibility as it
     * was. The config and source failures after it set the container to GONE, but a failure in the
     * preload branch does not.
     */
    fun loadAndShowBanner(
        activity: FragmentActivity,
        containerView: ViewGroup,
        adUnitKey: String,
        callback: BannerCallback?
    ) {
        val controller = bannerController
        val placements = AdConfigUtil.getAdConfig(activity).getConfig()?.placements
        val units = AdConfigUtil.getAdConfig(activity).getConfig()?.units
        val placement: Placement? = placements?.get(adUnitKey)
        val enabledKeys = placement?.unitKeys?.filter {
            units?.get(it)?.enabled == true
        }?.toMutableList() ?: mutableListOf()
        val unit: AdUnit? = units?.get(enabledKeys.firstOrNull().toString())
        val enable = placement?.settings?.enabled ?: false
        val unitName = unit?.name ?: ""
        if (!enable || unitName.isEmpty()) {
            callback?.onAdFailed()
            return
        }
        Log.d("TAG::", "loadAndShowBanner: $unitName")
        val config = AdConfigUtil.getAdConfig(activity).getConfig()
        if (!AdConfigUtil.getAdConfig(activity).isEnabled() || config == null) {
            containerView.visibility = View.GONE
            callback?.onAdFailed()
            return
        }
        val collections = config.collections
        val sources = if (unitName.isNotEmpty() && collections != null && collections.containsKey(unitName)) {
            collections[unitName]!!
        } else {
            null
        }
        if (sources == null) {
            containerView.visibility = View.GONE
            callback?.onAdFailed()
            return
        }
        val sourceList = ArrayList<AdSource>()
        sourceList.addAll(sources)
        // Needs at least one enabled source. An empty or all-disabled list falls through to the
        // failure at the end.
        if (sourceList.isNotEmpty() && sourceList.any { it.enabled }) {
            val bannerSettings = config.bannerSettings
            // banner_splash never takes the preload path; it is always loaded directly through the
            // controller.
            if (bannerSettings != null && bannerSettings.preloadEnabled && adUnitKey != "banner_splash") {
                // Show a preloaded banner (or the backup one) and preload the next
                val bannerManager = controller.preloadBannerManagement
                val bannerPlacements = AdConfigUtil.getAdConfig(activity).getConfig()?.placements
                val bannerUnits = AdConfigUtil.getAdConfig(activity).getConfig()?.units
                val bannerPlacement: Placement? = bannerPlacements?.get(adUnitKey)
                val bannerKeys = bannerPlacement?.unitKeys?.filter {
                    bannerUnits?.get(it)?.enabled == true
                }?.toMutableList() ?: mutableListOf()
                // first() throws on an empty list. The unitName check at the top passed only
                // because the same lookup found an enabled key.
                val bannerUnitKey = bannerKeys.first().toString()
                val bannerUnit: AdUnit? = bannerUnits?.get(bannerUnitKey)
                val bannerEnabled = bannerPlacement?.settings?.enabled ?: false
                val bannerUnitName = bannerUnit?.name ?: ""
                var view: View? = null
                if (bannerEnabled && bannerUnitName.isNotEmpty()) {
                    val bannerViews = bannerManager.bannerViews
                    // A cached view is taken out of bannerViews so it is shown only once, and a
                    // fresh load is started for the placement. If none is cached, the
                    // banner_backup view is used and both keys load again. With neither cached,
                    // both load, view stays null and the call reports failure.
                    view = bannerViews[bannerUnitName]
                    if (view != null) {
                        bannerViews.remove(bannerUnitName)
                        bannerManager.load(activity, null, adUnitKey)
                    } else if (bannerUnit != null && bannerUnit.enabled) {
                        view = bannerViews["banner_backup"]
                        if (view != null) {
                            bannerViews.remove("banner_backup")
                            bannerManager.load(activity, null, "banner_backup")
                            bannerManager.load(activity, null, adUnitKey)
                        } else {
                            bannerManager.load(activity, null, adUnitKey)
                            bannerManager.load(activity, null, "banner_backup")
                        }
                    }
                }
                if (view != null) {
                    containerView.visibility = View.VISIBLE
                    (view.parent as? ViewGroup)?.removeAllViews()
                    containerView.addView(view)
                    callback?.onAdLoaded(view)
                    return
                }
                callback?.onAdFailed()
                return
            }
            // Non-preload path: the container is made visible before the controller loads into it
            // and reports through callback.
            containerView.visibility = View.VISIBLE
            controller.loadBanner(activity, adUnitKey, unitName, sourceList, containerView, callback)
            return
        }
        callback?.onAdFailed()
        containerView.visibility = View.GONE
    }

    fun loadAdAndRun(context: Context, adUnitKey: String, executeNext: Runnable) {
        // AdLoadCallback wraps executeNext, as in the FULLSCREEN_NATIVE splash step.
        nativeManager.load(context, adUnitKey, null, AdLoadCallback(executeNext))
    }

    fun loadNativeAdFor(fragment: Fragment, handler: Handler, placementName: String?, nativeView: NativeAdView) {
        // Same as loadNativeAd, but with the caller's handler and no backup key.
        nativeManager.showNative(fragment, handler, placementName, null, nativeView, true)
    }

    fun onResume(activity: FragmentActivity) {
        isResumed = true
        // Resuming while a splash open ad is awaited shows it. The waiting flag is not cleared
        // here.
        if (isWaitingForOpenAd) {
            showSplashOrOpenAd(activity)
        }
    }

    fun clearOpenAdCallback(activity: Activity) {
        OpenAdManager.getInstance(activity)
        // Drops the splash callback set by showSplashOrOpenAd, so the app-open manager no longer
        // references it.
        AppOpenManager.instance!!.splashCallback = null
    }
}
