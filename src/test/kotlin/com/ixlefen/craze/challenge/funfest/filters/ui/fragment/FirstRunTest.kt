/*
 * Walks the first launch through splash, language choice, onboarding and home, and checks the
 * language screen reached from settings. Helpers read views from the rule's current activity: the
 * language adapter's current list, and the toolbar's up arrow, taken as its first ImageButton
 * child and null when none is shown. Preference flags set before launch decide where the splash
 * leads. The looping tests clear preferences and tear down the activity between cases so that each
 * launch starts afresh.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.home.FeatureOnBoardingFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first run from the app's start: splash, language, onboarding, home; settings' language. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val app = AppRule()

    private fun <T : View> view(id: Int): T = app.activity.findViewById(id)

    @Suppress("UNCHECKED_CAST")
    private fun languages() =
        (view<RecyclerView>(R.id.rcv_language).adapter as ListAdapter<LanguageSelector, *>).currentList

    private fun upButton(): View? = view<Toolbar>(R.id.toolbar).let { toolbar ->
        (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is ImageButton }
    }

    @Test
    fun chosenLanguageIsSavedAppliedAndOnboardingFollows() {
        app.launch()
        assertEquals(R.id.languageFragment, app.destination)
        // On a fresh start, only the first of the six languages is checked.
        assertEquals(listOf(true, false, false, false, false, false), languages().map { it.isCheck })
        assertNull(upButton())
        // Back on the first-run language screen does not leave it.
        app.back()
        assertEquals(R.id.languageFragment, app.destination)
        // Position 2 holds the language whose code is fr, as the next check confirms.
        app.tap(view<RecyclerView>(R.id.rcv_language).findViewHolderForAdapterPosition(2)!!.itemView)
        app.waitUntil { languages()[2].isCheck }
        assertEquals("fr", languages().single { it.isCheck }.language.code)
        val first = app.activity
        app.tap(R.id.iv_done)
        assertEquals("fr", app.prefs.getString("pref_language_code", null))
        // Applying the language recreates the activity: the old instance is destroyed and the new
        // one runs with the fr locale.
        assertTrue(first !== app.activity && first.isDestroyed)
        assertEquals("fr", app.activity.resources.configuration.locales[0].language)
        assertEquals(R.id.onBoardingFragment, app.destination)
        val stack = app.activity.navController.currentBackStack.value.map { it.destination.id }
        // The language screen is not on the stack, so going back from onboarding cannot reach it.
        assertEquals(listOf(R.id.nav_main, R.id.splashFragment, R.id.onBoardingFragment), stack)
    }

    @Test
    fun onboardingPlaysItsClipThenStartNowOpensHome() {
        // Setting only the language flag skips the language screen and opens on onboarding.
        app.launch("pref_show_language" to true)
        assertEquals(R.id.onBoardingFragment, app.destination)
        val player = view<PlayerView>(R.id.player_view).player!!
        val uri = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("android.resource://${app.activity.packageName}/${R.raw.onboard1}", uri)
        assertTrue(player.playWhenReady)
        assertNotNull(view(R.id.btn_pause_video))
        val next = view<TextView>(R.id.btn_next)
        val pager = view<ViewPager2>(R.id.view_pager)
        assertEquals("Next", next.text)
        app.tap(next)
        // The image page shown makes no player of its own.
        val pages = pager.getChildAt(0) as RecyclerView
        // ViewPager2 keeps its pages in an inner RecyclerView. Page 1's fragment is found from the
        // first child of its item view.
        val imagePage = FragmentManager.findFragment<FeatureOnBoardingFragment>((pages.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0))
        assertNull(imagePage.player.player)
        app.tap(next)
        assertEquals(2, pager.currentItem)
        assertEquals(View.GONE, next.visibility)
        // The ad page hides the button (with ads off it stays empty): the user swipes on.
        pager.currentItem = 3
        // idle() runs the page change, so the button's text updates before it is read.
        app.idle()
        assertEquals("Start now", next.text)
        app.tap(next)
        assertEquals(R.id.homeFragment, app.destination)
        assertTrue(app.prefs.getBoolean("pref_on_boarding", false))
    }

    @Test
    fun homeTabsFollowTheToolbarAndTheFabOpensTheCamera() {
        app.launch("pref_first_time_using" to false)
        assertEquals(R.id.homeFragment, app.destination)
        val toolbar = view<Toolbar>(R.id.toolbar)
        assertEquals("Trending", toolbar.title)
        // The tabs fill in later, so the test waits for at least one before switching screens.
        app.waitUntil { view<TabLayout>(R.id.tab_layout).tabCount > 0 }
        app.tap(R.id.myVideoFragment)
        assertEquals("My videos", toolbar.title)
        app.tap(R.id.trendingFragment)
        assertEquals("Trending", toolbar.title)
        app.tap(R.id.fab)
        assertEquals(R.id.cameraFragment, app.destination)
        assertNotNull(app.activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<Video>("video"))
    }

    @Test
    fun languageFromSettingsGoesBackThenHomeBackLeaves() {
        app.launchHome()
        app.tap(R.id.iv_setting)
        assertEquals(R.id.settingFragment, app.destination)
        app.tap(R.id.layout_language)
        assertEquals(R.id.languageFragment, app.destination)
        app.tap(upButton()!!)
        assertEquals(R.id.settingFragment, app.destination)
        app.back()
        assertEquals(R.id.homeFragment, app.destination)
        app.back()
        // Back from home finishes the activity.
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun splashGoesOnAsTheFlagsSay() {
        val cases = listOf(
            mapOf<String, Boolean>() to R.id.languageFragment,
            mapOf("pref_show_language" to true) to R.id.onBoardingFragment,
            mapOf("pref_show_language" to true, "pref_on_boarding" to true) to R.id.homeFragment,
            mapOf("pref_first_time_using" to false) to R.id.homeFragment,
        )
        for ((flags, expected) in cases) {
            // Clearing first makes the listed flags the only ones set. The empty map stands for a
            // fresh install, which goes to the language screen.
            app.prefs.edit().clear().commit()
            app.launch(*flags.toList().toTypedArray())
            // The flag map is the assertion message, so a failing case names itself.
            assertEquals(flags.toString(), expected, app.destination)
            // Tearing down the activity lets the next case launch a new one.
            app.controller.pause().stop().destroy()
        }
    }

    @Test
    @Config(qualifiers = "fr")
    fun savedLanguageOrElseTheDevicesIsAppliedAtStartAndAnUnknownOneChecksEnglish() {
        // Under a French device: with no saved code the locale stays fr but English is checked; a
        // saved de is applied and checked; an unknown xx is still applied as the locale, but
        // English is checked.
        for ((code, checked) in listOf(null to "en", "de" to "de", "xx" to "en")) {
            app.prefs.edit().clear().putString("pref_language_code", code).commit()
            app.launch()
            assertEquals(code ?: "fr", app.activity.resources.configuration.locales[0].language)
            assertEquals(checked, languages().single { it.isCheck }.language.code)
            app.controller.pause().stop().destroy()
        }
    }
}
