package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.BaseBindingFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordFinished
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.AnsweringScanner
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.savedFolder
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.screen
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.startAtHome
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.viewModel
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringScanner::class])
class PreviewTest {
    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()
    private val nav get() = app.activity.navController

    private fun home() {
        app.startAtHome()
        app.waitFor { (app.screen() as BaseBindingFragment<*>).viewModel.homeState.value != null }
    }

    /** The camera from home's button; its recording finishes on a clip made here: the preview opens. */
    private fun record(): File {
        app.activity.findViewById<View>(R.id.fab).performClick()
        app.idle()
        val clip = File(context.cacheDir, "temp_video.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        (app.screen() as CameraFragment).emojiViewModel.recordState.value = RecordFinished(clip.path)
        app.idle()
        assertEquals(R.id.itemPreviewFragment, nav.currentDestination?.id)
        return clip
    }

    private fun save() {
        app.activity.findViewById<View>(R.id.btn_action).performClick()
        app.idle()
    }

    private fun playing() =
        app.activity.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri

    private fun answer(button: Int) {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        app.idle()
    }

    @Test
    fun savesTheRecordingInTheGalleryFolderThenOpensShare() {
        home()
        val clip = record()
        assertEquals(Uri.parse(clip.path), playing())
        assertEquals("Save", app.activity.findViewById<TextView>(R.id.btn_action).text)
        save()
        val saved = savedFolder().listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("video_\\d+\\.mp4")))
        assertArrayEquals(clip.readBytes(), saved.readBytes())
        assertEquals(R.id.shareFragment, nav.currentDestination?.id)
        assertEquals(Uri.fromFile(saved).toString(), nav.currentBackStackEntry!!.arguments!!.getString("videoPath"))
    }

    @Test
    fun backAsksBeforeDiscardingTheRecording() {
        home()
        record()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.itemPreviewFragment, nav.currentDestination?.id)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.cameraFragment, nav.currentDestination?.id)
    }

    @Test
    fun shareSendsTheSavedVideoToEachAppAndAllChallengesGoesHome() {
        home()
        app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        assertEquals(2, app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        record()
        save()
        val uri = Uri.fromFile(savedFolder().listFiles()!!.single())
        app.activity.findViewById<View>(R.id.iv_preview).performClick()
        assertEquals(uri, playing())
        val targets = mapOf(R.id.share_layout to null, R.id.facebook_layout to "com.facebook.katana",
            R.id.instagram_layout to "com.instagram.android", R.id.tiktok_layout to "com.ss.android.ugc.trill")
        for ((button, target) in targets) {
            app.activity.findViewById<View>(button).performClick()
            val send = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("video/*", send.type)
            assertEquals(target, send.`package`)
            assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
        app.activity.findViewById<View>(R.id.all_challenge_button).performClick()
        app.idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals(0, app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
