/*
 * Robolectric tests of the reels pager opened from a trending video. They check which page it
 * opens on and what its player loads, the permission request and rationale behind "try now", and
 * the guideline-or-camera choice driven by pref_show_guideline. They also check that an item added
 * to the pager's list arrives as an insertion. openReel taps the Dance tab's first card, waits for
 * the pager to settle on position 5 and returns the ReelItemFragment hosted in that page.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.camera.CameraFragmentArgs
import app.ui.lists.VideoPagerAdapter
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoAds
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.permissionx.guolindev.dialog.RationaleDialog
import guideline.GuidelineFragmentArgs
import media.player.VideoPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReelsTest {
    @get:Rule
    val app = AppRule()

    /** From home, the Dance tab's first video: the reels open on it, 6th of the trending videos. */
    private fun openReel(): ReelItemFragment {
        // Dance's first video, dance_01, sits at index 5 of the trending list, so the pager must
        // open there rather than at 0.
        app.tap(app.trendingPage(1).findViewHolderForAdapterPosition(0)!!.itemView)
        val pager = app.activity.findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2's first child is its internal RecyclerView, which holds the page view
        // holders.
        val pages = pager.getChildAt(0) as RecyclerView
        // Both the position and a bound holder are awaited, since the position can change before
        // that page is laid out.
        app.waitUntil { pager.currentItem == 5 && pages.findViewHolderForAdapterPosition(5) != null }
        val page = pages.findViewHolderForAdapterPosition(5)!!.itemView as android.view.ViewGroup
        // The page's container wraps the fragment's view, and findFragment resolves the owning
        // fragment from it.
        return FragmentManager.findFragment(page.getChildAt(0))
    }

    @Test
    fun reelsOpenOnTheTappedVideoAndPlayIt() {
        val activity = app.launchHome()
        val reel = openReel()
        // Twelve pages, one for each trending video.
        assertEquals(12, activity.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        assertEquals("Follow the emoji moves", reel.binding.tvCaption.text)
        val player = reel.binding.playerView.player!!
        assertEquals("https://raw.example/emoji-data/v2/dance/dance_01.mp4",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // playWhenReady means playback starts as soon as the media is ready.
        assertTrue(player.playWhenReady)
        // Its requests carry the raw-file headers, with the remote config's (here empty) token.
        assertEquals(mapOf("Accept" to "application/vnd.github.v3.raw", "Authorization" to "token "), VideoPlayerController.headers)
        // No frame is decoded here: the spinner stays until the first one.
        assertEquals(View.VISIBLE, reel.binding.progressBar.visibility)
        app.tap(R.id.iv_back)
        assertEquals(R.id.homeFragment, app.destination)
    }

    @Test
    fun tryNowAsksForTheCameraThenShowsTheGuideline() {
        val activity = app.launchHome()
        val tryNow = openReel().binding.btnTryNow
        app.tap(tryNow)
        // lastRequestedPermission records the activity's most recent permission request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Until the permission screen answers, the reels stay; "Don't allow" explains why, and its cancel keeps them.
        assertEquals(R.id.reelsFragment, app.destination)
        // A denial raises the library's rationale dialog instead of navigating.
        app.answerPermissions(false)
        val explanation = ShadowDialog.getLatestDialog() as RationaleDialog
        assertTrue(explanation.isShowing)
        assertEquals(activity.getString(R.string.permission_message),
            explanation.findViewById<TextView>(com.permissionx.guolindev.R.id.messageText).text)
        // The negative button cancels the rationale and leaves the reels in place.
        app.tap(explanation.negativeButton!!)
        assertEquals(R.id.reelsFragment, app.destination)
        app.tap(tryNow)
        app.answerPermissions(true)
        assertEquals(R.id.guidelineFragment, app.destination)
        // The guideline's arguments carry the tapped video.
        val args = GuidelineFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        assertEquals("dance_01", args.video.id)
    }

    @Test
    fun tryNowOpensTheCameraOnceTheGuidelineWasSeen() {
        shadowOf(app.context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // commit writes synchronously, so the preference is stored before home launches.
        app.prefs.edit().putBoolean("pref_show_guideline", false).commit()
        app.launchHome()
        app.tap(openReel().binding.btnTryNow)
        assertEquals(R.id.cameraFragment, app.destination)
        val args = CameraFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        // Comparing pairs checks the video id and the tab name in one assertion.
        assertEquals("dance_01" to "Dance", args.video.id to args.tabName)
    }

    @Test
    fun anItemAddedToTheReelsIsInsertedIntoThePager() {
        app.launchHome()
        openReel()
        val adapter = app.activity.findViewById<ViewPager2>(R.id.view_pager).adapter as VideoPagerAdapter
        var inserted = 0
        // Counting inserted items tells a single insertion apart from a full data-set change.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += itemCount
            }
        })
        // The differ computes the change on a background thread, so the test waits on itemCount
        // rather than asserting at once.
        adapter.differ.submitList(adapter.differ.currentList + VideoAds(null, "native_trend"))
        app.waitUntil { adapter.itemCount == 13 }
        // One insertion means the differ matched the other twelve items as unchanged.
        assertEquals(1, inserted)
    }
}
