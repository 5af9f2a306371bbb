package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.guideline

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The guideline from the reels' "try now", shown until its pages have been seen once. */
@RunWith(RobolectricTestRunner::class)
class GuidelineTest {
    @get:Rule
    val app = AppRule()

    private val prefs = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", 0) }

    private fun tap(id: Int) {
        app.activity.findViewById<View>(id).performClick()
        app.idle()
    }

    private fun destination() = app.activity.navController.currentDestination?.id

    private fun current(): Fragment =
        app.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /** Home, the first trending video once the feed is read, then its reel. */
    private fun openReel(): Video {
        prefs.edit().putBoolean("pref_first_time_using", false).commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        app.launch()
        var waits = 0
        while (app.activity.findViewById<RecyclerView>(R.id.rv_trending)?.childCount.let { it == null || it == 0 } && waits++ < 100) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        app.activity.findViewById<RecyclerView>(R.id.rv_trending).getChildAt(0).performClick()
        app.idle()
        assertEquals(R.id.reelsFragment, destination())
        return current().requireArguments().getParcelable("video")!!
    }

    @Test
    fun tryNowShowsTheGuidelinePagesThenTheCameraWithTheVideo() {
        val video = openReel()
        tap(R.id.btn_try_now)
        assertEquals(R.id.guidelineFragment, destination())
        assertFalse(prefs.getBoolean("pref_show_guideline", true))

        val guideline = current() as GuidelineFragment
        val pager = guideline.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, (guideline.requireView().findViewById<View>(R.id.dots_indicator) as ViewGroup).getChildAt(0).let { it as ViewGroup }.childCount)
        val titles = listOf(R.string.COMMON_TITLE_GUIDELINE_1, R.string.COMMON_TITLE_GUIDELINE_2, R.string.COMMON_TITLE_GUIDELINE_3)
        for ((page, title) in titles.withIndex()) {
            assertEquals(page, pager.currentItem)
            val shown = guideline.childFragmentManager.findFragmentByTag("f$page")!!.requireView()
            assertEquals(guideline.getString(title), shown.findViewById<TextView>(R.id.tv_guideline_title).text.toString())
            assertNotNull(shown.findViewById<ImageView>(R.id.iv_guideline).drawable)
            assertFalse(shown.findViewById<TextView>(R.id.tv_guideline_description).text.isEmpty())
            tap(R.id.mIvNext)
        }

        assertEquals(R.id.cameraFragment, destination())
        assertEquals(video, current().requireArguments().getParcelable<Video>("video"))
    }

    @Test
    fun backLeavesTheGuidelineAndOnceSeenTryNowGoesStraightToTheCamera() {
        openReel()
        tap(R.id.btn_try_now)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals(R.id.reelsFragment, destination())

        tap(R.id.btn_try_now)
        assertEquals(R.id.cameraFragment, destination())
    }
}
