/*
 * Robolectric tests of AdManager's splash handling over a stored splash placement whose first unit
 * is disabled and second enabled; each test sets the process-wide AdSettings.config, which the
 * @After step resets to null.
 */
package app.ads

import adconfig.AdType
import adsapi.AdListener
import adsapi.LoadedAd
import android.app.Activity
import android.app.Application
import android.os.Looper
import config.AdConfig
import helper.AdsConfigStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.AdSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    private lateinit var activity: Activity

    @Before
    fun storeSplashConfig() {
        // A bare activity set up only to give AdsConfigStore and AdManager a context.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val store = AdsConfigStore(activity)
        store.put("ads_config_placement", """{"placements":{"splash":{"unitKeys":["full_splash","open_splash"],"settings":{"enabled":true}}}}""")
        store.put("ads_config_unit", """{"units":{"full_splash":{"name":"full_splash","enabled":false},"open_splash":{"name":"app_open_splash","enabled":true}}}""")
    }

    @After
    fun clearSwitch() {
        AdSettings.config = null
    }

    @Test
    fun adsOffSplashGoesOnOnceWithoutAdType() {
        AdSettings.config = AdConfig().apply { enabled = false }
        val adManager = AdManager(activity)
        var finished = 0
        adManager.onSplashFinished = SplashCallback { finished++ }

        AdManager.loadAllAds(adManager, activity)
        // Idling lets posted work run, so the count is checked after any deferred completion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, finished)
        // With ads off, no splash ad type is chosen.
        assertNull(AdManager.getAdType(activity))
    }

    @Test
    fun splashTypeComesFromFirstEnabledUnitName() {
        AdSettings.config = AdConfig()

        // full_splash is disabled, so the first enabled unit is open_splash, whose name
        // app_open_splash gives AdType.OPEN.
        assertEquals(AdType.OPEN, AdManager.getAdType(activity))
    }

    @Test
    fun aCachedSplashInterstitialCountsAsLoadedUnderItsPlacement() {
        AdSettings.config = AdConfig()
        // Overwrites the unit config so full_splash is enabled.
        AdsConfigStore(activity).put("ads_config_unit", """{"units":{"full_splash":{"name":"full_splash","enabled":true}}}""")
        val adManager = AdManager(activity)
        adManager.getInterstitial().loadedAds["full_splash"] = object : LoadedAd {
            override fun show(activity: Activity, listener: AdListener) = Unit
        }

        // The stub is stored under the unit key, yet the query uses the placement name splash.
        assertTrue(adManager.isAdLoaded("splash"))
    }
}
