/*
 * Robolectric tests of the guideline shown from a reel's "try now". They check its three pages
 * with their titles, images and descriptions, and the hand-off to the camera with the same video.
 * They also check the preference that makes try-now skip the guideline once it has been shown.
 * Both tests start from openReel, which grants camera and audio permissions, opens home and taps
 * the first trending video.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.guideline

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf

/** The guideline from the reels' "try now", shown until its pages have been seen once. */
@RunWith(RobolectricTestRunner::class)
class GuidelineTest {
    @get:Rule
    val app = AppRule()

    /** Home, the first trending video once the feed is read, then its reel. */
    private fun openReel(): Video {
        // Granting both permissions up front keeps the permission request out of the try-now path.
        shadowOf(app.context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        app.launchHome()
        // rv_trending may not exist yet, so a missing view counts as zero children while waiting.
        app.waitUntil { (app.activity.findViewById<RecyclerView>(R.id.rv_trending)?.childCount ?: 0) > 0 }
        app.tap(app.activity.findViewById<RecyclerView>(R.id.rv_trending).getChildAt(0))
        assertEquals(R.id.reelsFragment, app.destination)
        // The reel's "video" argument is returned so the camera's argument can be compared with it
        // at the end.
        return app.screen.requireArguments().getParcelable("video")!!
    }

    @Test
    fun tryNowShowsTheGuidelinePagesThenTheCameraWithTheVideo() {
        val video = openReel()
        app.tap(R.id.btn_try_now)
        assertEquals(R.id.guidelineFragment, app.destination)
        // The preference is already false as soon as the guideline opens, before any page is read;
        // the default of true makes an unwritten key fail.
        assertFalse(app.prefs.getBoolean("pref_show_guideline", true))

        val guideline = app.screen as GuidelineFragment
        val pager = guideline.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // The indicator's first child holds one dot per page, so three children means three pages.
        assertEquals(3, (guideline.requireView().findViewById<View>(R.id.dots_indicator) as ViewGroup).getChildAt(0).let { it as ViewGroup }.childCount)
        val titles = listOf(R.string.COMMON_TITLE_GUIDELINE_1, R.string.COMMON_TITLE_GUIDELINE_2, R.string.COMMON_TITLE_GUIDELINE_3)
        for ((page, title) in titles.withIndex()) {
            assertEquals(page, pager.currentItem)
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default
            // is its position.
            val shown = guideline.childFragmentManager.findFragmentByTag("f$page")!!.requireView()
            assertEquals(guideline.getString(title), shown.findViewById<TextView>(R.id.tv_guideline_title).text.toString())
            assertNotNull(shown.findViewById<ImageView>(R.id.iv_guideline).drawable)
            assertFalse(shown.findViewById<TextView>(R.id.tv_guideline_description).text.isEmpty())
            // On the last page this tap leaves for the camera instead of advancing.
            app.tap(R.id.mIvNext)
        }

        assertEquals(R.id.cameraFragment, app.destination)
        assertEquals(video, app.screen.requireArguments().getParcelable<Video>("video"))
    }

    @Test
    fun backLeavesTheGuidelineAndOnceSeenTryNowGoesStraightToTheCamera() {
        openReel()
        app.tap(R.id.btn_try_now)
        // The flag was cleared when the guideline opened, so the second try-now goes straight to
        // the camera.
        app.back()
        assertEquals(R.id.reelsFragment, app.destination)

        app.tap(R.id.btn_try_now)
        assertEquals(R.id.cameraFragment, app.destination)
    }
}
