/*
 * Robolectric tests of the trending screen on home. They cover the tab bar built from the
 * categories, the progress bar that follows an empty category list, and the reset flag that
 * returns the pager to its first page. They also cover the video grid and its column count per
 * screen width, and the order in which the view model assembles the trending category from the
 * repository. The fragment renders from the view model's categoriesState, so the tests change that
 * state and then let the main looper run before checking the views.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.filters.VideoViewModel
import app.filters.emitFlags
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun trendingTabShowsOneTabAndPagePerCategory() {
        val activity = app.launchHome()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs are added only once the categories load asynchronously, so the test waits for all
        // eight, trending plus seven categories, before reading them.
        app.waitUntil { tabs.tabCount == 8 }
        // Each tab uses a custom view, so its title is read from that view's tv_tab rather than
        // from the tab itself.
        val titles = (0 until 8).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text }
        assertEquals(listOf("Trending", "Dance", "Face", "Mimic", "Prediction", "Imitation", "Inside Out", "Good or Bad"), titles)
        val danceTab = tabs.getTabAt(1)!!.customView!!
        // The shadow exposes the resource id a drawable was created from, so icon and background
        // can be checked without comparing bitmaps.
        assertEquals(R.drawable.icon_flim_detail_2, shadowOf(danceTab.findViewById<ImageView>(R.id.iv_tab).drawable).createdFromResId)
        assertEquals(R.drawable.bg_f2, shadowOf(danceTab.background).createdFromResId)
        // findFragment walks up from the tab layout to the fragment that owns its view, giving
        // access to its binding and view model.
        val trending = FragmentManager.findFragment<TrendingFragment>(tabs)
        val progress = trending.binding.progressBar
        assertEquals(View.GONE, progress.visibility)

        // The list emptied counts as loading again; "all challenges" raises the reset flag.
        val viewModel = trending.getMainViewModel()
        // The loaded list is kept so it can be restored after the empty-list check.
        val categories = viewModel.categoriesState.value
        viewModel.categoriesState.value = emptyList()
        // idle runs the pending main-looper work so the collector sees the new value before the
        // assertion.
        app.idle()
        assertEquals(View.VISIBLE, progress.visibility)
        viewModel.categoriesState.value = categories
        val pager = trending.binding.viewPager
        // Moving to page 3 without smooth scrolling gives the reset below something to undo.
        pager.setCurrentItem(3, false)
        app.idle()
        // emitFlags suspends, so runBlocking drives it from the test thread.
        runBlocking { viewModel.emitFlags(true) }
        app.idle()
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun gridShowsTheCategoryVideosAndATapOpensTheReels() {
        app.launchHome()
        val dance = app.trendingPage(1)
        assertEquals(2, (dance.layoutManager as GridLayoutManager).spanCount)
        val card = dance.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Follow the emoji moves", card.findViewById<TextView>(R.id.tv_caption).text)
        assertEquals("@moves", card.findViewById<TextView>(R.id.tv_credit).text)
        assertEquals("12.4K", card.findViewById<TextView>(R.id.tv_heart).text)
        app.waitUntil { card.findViewById<ImageView>(R.id.iv_video).drawable != null }
        app.tap(card)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.endsWith("click_detailed_video {video_id=dance_01}") })
        assertEquals(R.id.reelsFragment, app.destination)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun gridHasThreeColumnsOnATablet() {
        app.launchHome()
        assertEquals(3, (app.trendingPage(0).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun trendingIsBuiltFromTheShippedCategories() {
        // A fresh view model over a repository built on the app context, independent of the
        // launched screens.
        val viewModel = VideoViewModel(CategoryRepository(app.context))
        app.waitUntil { viewModel.categoriesState.value.isNotEmpty() }
        val categories = viewModel.categoriesState.value
        // The other videos first, then each category's first video, in category order.
        assertEquals(listOf("dance_02", "face_02", "predict_02", "predict_03", "predict_04", "dance_01", "face_01", "mimic_01",
            "predict_01", "imitation_01", "inside_out_01", "good_or_bad_01"), categories[0].videos.map { it.id })
        assertEquals(listOf("dance_01", "dance_02"), categories[1].videos.map { it.id })
        // A video's type, which picks its filter on the camera, comes from its path.
        for (category in categories.drop(1)) {
            // drop(1) skips the trending category because it mixes videos of every type; every
            // video in the others must map to its own category's type.
            for (video in category.videos) assertEquals(category.toType(), video.toType())
        }
    }
}
