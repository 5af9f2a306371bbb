package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.filters.VideoViewModel
import app.filters.emitFlags
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import com.ixlefen.craze.challenge.funfest.filters.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        app.idleUntil { tabs.tabCount == 8 }
        val titles = (0 until 8).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text }
        assertEquals(listOf("Trending", "Dance", "Face", "Mimic", "Prediction", "Imitation", "Inside Out", "Good or Bad"), titles)
        val danceTab = tabs.getTabAt(1)!!.customView!!
        assertEquals(R.drawable.icon_flim_detail_2, shadowOf(danceTab.findViewById<ImageView>(R.id.iv_tab).drawable).createdFromResId)
        assertEquals(R.drawable.bg_f2, shadowOf(danceTab.background).createdFromResId)
        val trending = FragmentManager.findFragment<TrendingFragment>(tabs)
        val progress = trending.binding.progressBar
        assertEquals(View.GONE, progress.visibility)

        // The list emptied counts as loading again; "all challenges" raises the reset flag.
        val viewModel = trending.getMainViewModel()
        val categories = viewModel.categoriesState.value
        viewModel.categoriesState.value = emptyList()
        app.idle()
        assertEquals(View.VISIBLE, progress.visibility)
        viewModel.categoriesState.value = categories
        val pager = trending.binding.viewPager
        pager.setCurrentItem(3, false)
        app.idle()
        runBlocking { viewModel.emitFlags(true) }
        app.idle()
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun gridShowsTheCategoryVideosAndATapOpensTheReels() {
        val activity = app.launchHome()
        val dance = app.trendingPage(activity, 1)
        assertEquals(2, (dance.layoutManager as GridLayoutManager).spanCount)
        val card = dance.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Follow the emoji moves", card.findViewById<TextView>(R.id.tv_caption).text)
        assertEquals("@moves", card.findViewById<TextView>(R.id.tv_credit).text)
        assertEquals("12.4K", card.findViewById<TextView>(R.id.tv_heart).text)
        app.idleUntil { card.findViewById<ImageView>(R.id.iv_video).drawable != null }
        card.performClick()
        app.idle()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.endsWith("click_detailed_video {video_id=dance_01}") })
        assertEquals(R.id.reelsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun gridHasThreeColumnsOnATablet() {
        assertEquals(3, (app.trendingPage(app.launchHome(), 0).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun trendingIsBuiltFromTheShippedCategories() {
        val viewModel = VideoViewModel(CategoryRepository(RuntimeEnvironment.getApplication()))
        app.idleUntil { viewModel.categoriesState.value.isNotEmpty() }
        val categories = viewModel.categoriesState.value
        // The other videos first, then each category's first video, in category order.
        assertEquals(listOf("dance_02", "face_02", "predict_02", "predict_03", "predict_04", "dance_01", "face_01", "mimic_01",
            "predict_01", "imitation_01", "inside_out_01", "good_or_bad_01"), categories[0].videos.map { it.id })
        assertEquals(listOf("dance_01", "dance_02"), categories[1].videos.map { it.id })
        // A video's type, which picks its filter on the camera, comes from its path.
        for (category in categories.drop(1)) {
            for (video in category.videos) assertEquals(category.toType(), video.toType())
        }
    }
}

/** Starts the app as a returning user: the splash opens home. */
internal fun AppRule.launchHome(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
        .putBoolean("pref_first_time_using", false).commit()
    return launch()
}

/** Runs the main looper until the condition holds: the feed is read off the main thread. */
internal fun AppRule.idleUntil(condition: () -> Boolean) {
    repeat(200) {
        if (condition()) return
        Thread.sleep(50)
        idle()
    }
    assertTrue(condition())
}

/** The grid of the trending pager's page at this position, once the feed has loaded. */
internal fun AppRule.trendingPage(activity: MainActivity, position: Int): RecyclerView {
    val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
    idleUntil { tabs.tabCount > position }
    tabs.getTabAt(position)!!.view.performClick()
    val pages = activity.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
    idleUntil { pages.findViewHolderForAdapterPosition(position) != null }
    return pages.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.rv_trending)
}
