package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.content.SharedPreferences
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
import org.robolectric.RuntimeEnvironment

/** The first run from the app's start: splash, language, onboarding, home; settings' language. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule
    val app = AppRule()

    private val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", 0) }

    private fun launch(vararg flags: Pair<String, Boolean>) {
        prefs.edit().apply { for ((key, value) in flags) putBoolean(key, value) }.commit()
        app.launch()
    }

    private fun screen() = app.activity.navController.currentDestination?.id

    private fun <T : View> view(id: Int): T = app.activity.findViewById(id)

    private fun back() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
    }

    private fun tap(view: View) {
        view.performClick()
        app.idle()
    }

    /** List diffs and the feed run off the main thread: idles until their result has been posted back. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            if (done()) return
            Thread.sleep(20)
            app.idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun languages() =
        (view<RecyclerView>(R.id.rcv_language).adapter as ListAdapter<LanguageSelector, *>).currentList

    private fun upButton(): View? = view<Toolbar>(R.id.toolbar).let { toolbar ->
        (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is ImageButton }
    }

    @Test
    fun chosenLanguageIsSavedAppliedAndOnboardingFollows() {
        launch()
        assertEquals(R.id.languageFragment, screen())
        assertEquals(listOf(true, false, false, false, false, false), languages().map { it.isCheck })
        assertNull(upButton())
        back()
        assertEquals(R.id.languageFragment, screen())
        tap(view<RecyclerView>(R.id.rcv_language).findViewHolderForAdapterPosition(2)!!.itemView)
        idleUntil { languages()[2].isCheck }
        assertEquals("fr", languages().single { it.isCheck }.language.code)
        val first = app.activity
        tap(view(R.id.iv_done))
        assertEquals("fr", prefs.getString("pref_language_code", null))
        assertTrue(first !== app.activity && first.isDestroyed)
        assertEquals("fr", app.activity.resources.configuration.locales[0].language)
        assertEquals(R.id.onBoardingFragment, screen())
        val stack = app.activity.navController.currentBackStack.value.map { it.destination.id }
        assertEquals(listOf(R.id.nav_main, R.id.splashFragment, R.id.onBoardingFragment), stack)
    }

    @Test
    fun onboardingPlaysItsClipThenStartNowOpensHome() {
        launch("pref_show_language" to true)
        assertEquals(R.id.onBoardingFragment, screen())
        val player = view<PlayerView>(R.id.player_view).player!!
        val uri = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("android.resource://${app.activity.packageName}/${R.raw.onboard1}", uri)
        assertTrue(player.playWhenReady)
        assertNotNull(view(R.id.btn_pause_video))
        val next = view<TextView>(R.id.btn_next)
        val pager = view<ViewPager2>(R.id.view_pager)
        assertEquals("Next", next.text)
        tap(next)
        tap(next)
        assertEquals(2, pager.currentItem)
        assertEquals(View.GONE, next.visibility)
        // The ad page hides the button (with ads off it stays empty): the user swipes on.
        pager.currentItem = 3
        app.idle()
        assertEquals("Start now", next.text)
        tap(next)
        assertEquals(R.id.homeFragment, screen())
        assertTrue(prefs.getBoolean("pref_on_boarding", false))
    }

    @Test
    fun homeTabsFollowTheToolbarAndTheFabOpensTheCamera() {
        launch("pref_first_time_using" to false)
        assertEquals(R.id.homeFragment, screen())
        val toolbar = view<Toolbar>(R.id.toolbar)
        assertEquals("Trending", toolbar.title)
        idleUntil { view<TabLayout>(R.id.tab_layout).tabCount > 0 }
        tap(view(R.id.myVideoFragment))
        assertEquals("My videos", toolbar.title)
        tap(view(R.id.trendingFragment))
        assertEquals("Trending", toolbar.title)
        tap(view(R.id.fab))
        assertEquals(R.id.cameraFragment, screen())
        assertNotNull(app.activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<Video>("video"))
    }

    @Test
    fun languageFromSettingsGoesBackThenHomeBackLeaves() {
        launch("pref_first_time_using" to false)
        tap(view(R.id.iv_setting))
        assertEquals(R.id.settingFragment, screen())
        tap(view(R.id.layout_language))
        assertEquals(R.id.languageFragment, screen())
        tap(upButton()!!)
        assertEquals(R.id.settingFragment, screen())
        back()
        assertEquals(R.id.homeFragment, screen())
        back()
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
            prefs.edit().clear().commit()
            launch(*flags.toList().toTypedArray())
            assertEquals(flags.toString(), expected, screen())
            app.controller.pause().stop().destroy()
        }
    }

    @Test
    fun savedLanguageIsAppliedAtStartAndCheckedAnUnknownOneChecksEnglish() {
        for ((code, checked) in listOf("de" to "de", "xx" to "en")) {
            prefs.edit().clear().putString("pref_language_code", code).commit()
            launch()
            assertEquals(code, app.activity.resources.configuration.locales[0].language)
            assertEquals(checked, languages().single { it.isCheck }.language.code)
            app.controller.pause().stop().destroy()
        }
    }
}
