/*
 * Robolectric tests of the ad entry points when no ad gets shown: each test works in the launched
 * app with a stored ad config and checks that callbacks run exactly once, ad slots end hidden and
 * no activity starts.
 */
package ads

import ads.nativead.FacebookNativeAd
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ads.AdLoadCallback
import app.ads.BlockList
import com.braly.ads.NativeAdView
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import config.AdConfig
import helper.AdsConfigStore
import model.AdInfo
import nativead.NativeAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AdSettings

@RunWith(RobolectricTestRunner::class)
class AdsOffTest {
    @get:Rule
    val app = AppRule()

    /** A screen of the running app, with full_home configured as an enabled placement of two sources. */
    private fun screen(): Fragment {
        val activity = app.launch()
        val store = AdsConfigStore(activity)
        // The placement, its unit and the unit's item collection go under separate keys; the
        // collection holds items a and b.
        store.put("ads_config_placement", """{"placements":{"full_home":{"unitKeys":["full_home"],"settings":{"enabled":true}}}}""")
        store.put("ads_config_unit", """{"units":{"full_home":{"name":"full_home","enabled":true}}}""")
        store.put("ads_config_item", """{"collections":{"full_home":[{"id":"a","enabled":true},{"id":"b","enabled":true}]}}""")
        // Drops activities started during launch, so the later null checks on nextStartedActivity
        // only see what the test causes.
        shadowOf(activity).clearNextStartedActivities()
        // commitNow attaches the fragment at once, so requireActivity and requireContext work in
        // the tests.
        return Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "screen").commitNow() }
    }

    @Test
    fun interstitialPlacementGoesOnOnceWithoutLoadingScreen() {
        val screen = screen()
        var runs = 0
        ScreenHelpers.showInterstitial(screen, "full_home", Runnable { runs++ })
        // Runs posted main-looper work before counting, so a continuation run later still counts.
        app.idle()
        assertEquals(1, runs)
        assertNull(shadowOf(screen.requireActivity()).nextStartedActivity)
    }

    @Test
    fun nativeAndBannerSlotsEndHidden() {
        val screen = screen()
        val context = screen.requireContext()
        val native = NativeAdView(context)
        val banner = FrameLayout(context)
        val bannerNative = NativeAdView(context)
        ScreenHelpers.showNativeAd(screen, native, "native_home_cl")
        ScreenHelpers.showBannerOrNative(screen, "banner_home", "native_home", banner, bannerNative, null)
        app.idle()
        // Each of the three views must end GONE.
        for (view in listOf(native, banner, bannerNative)) assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun unfilledWaterfallEndsOnceAndTheShowGoesOnAtOnce() {
        val screen = screen()
        AdSettings.config = AdConfig()
        val manager = InterstitialManager(screen.requireActivity())
        var loads = 0
        manager.preload(screen.requireActivity(), "full_home", Runnable { loads++ })
        // preload marks the key as loading before the looper runs.
        assertTrue("full_home" in manager.loadingKeys)
        app.idle()
        assertEquals(1, loads)
        // Once the waterfall has ended, neither the loading nor the loaded map keeps the key.
        assertTrue(manager.loadingKeys.isEmpty() && manager.loadedAds.isEmpty())

        var runs = 0
        manager.show(screen.requireActivity(), "full_home") { runs++ }
        // With nothing loaded, show runs its continuation at once, without idling the looper.
        assertEquals(1, runs)
        assertNull(shadowOf(screen.requireActivity()).nextStartedActivity)
    }

    @Test
    fun aNativeWaterfallFromTheAppContextEndsAndABlockedUnitWithoutListenerFailsQuietly() {
        screen()
        AdSettings.config = AdConfig()
        // Built from the application context rather than an activity.
        val manager = NativeAdManager(app.context)
        var ends = 0
        manager.load(app.context, "full_home", null, AdLoadCallback { ends++ })
        app.idle()
        assertEquals(1, ends)
        assertTrue(manager.loadingKeys.isEmpty() && manager.loadedAds.isEmpty())

        // Blocks the unit first; the load with a null listener passes if it returns without
        // throwing.
        BlockList.instance.block("blocked_unit")
        FacebookNativeAd("blocked_unit").load(app.context, null)
    }

    @Test
    fun aDismissedAdWithoutRunnableRunsItsDismissActionOnce() {
        val activity = app.launch()
        var dismissed = 0
        // Built with null in place of a runnable; onAdDismissed must still run the dismiss action
        // once.
        ActivityAdCallback(activity, InterstitialManager(activity), null, { dismissed++ }).onAdDismissed(AdInfo("full_home"))
        assertEquals(1, dismissed)
    }
}
