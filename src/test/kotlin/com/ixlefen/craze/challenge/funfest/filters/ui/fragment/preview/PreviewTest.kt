/*
 * Robolectric tests of the path from a finished recording to the preview, the saved copy and the
 * share screen. home prepares the storage folder and waits for the home view model's state. record
 * taps the camera button and pushes a RecordFinished for a small clip into the camera's
 * recordState, which moves the app to the preview. playing reads the URI of the visible player's
 * media item, and answer presses back and then a button on the discard dialog. AnsweringScanner is
 * installed as a shadow for every test here.
 */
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
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.oneStorageFolder
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.savedFolder
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.viewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringScanner::class])
class PreviewTest {
    @get:Rule
    val app = AppRule()

    /**
     * Waiting for homeState ensures later taps land on a home screen that has finished loading.
     */
    private fun home() {
        oneStorageFolder()
        app.launchHome()
        app.waitUntil { (app.screen as BaseBindingFragment<*>).viewModel.homeState.value != null }
    }

    /** The camera from home's button; its recording finishes on a clip made here: the preview opens. */
    private fun record(): File {
        app.tap(R.id.fab)
        // Bytes 0..63 give a known content that the saved copy is compared against byte for byte.
        val clip = File(app.context.cacheDir, "temp_video.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        (app.screen as CameraFragment).viewModel.recordState.value = RecordFinished(clip.path)
        // idle lets the state collector navigate to the preview.
        app.idle()
        assertEquals(R.id.itemPreviewFragment, app.destination)
        return clip
    }

    private fun playing() =
        app.activity.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri

    /**
     * button is a DialogInterface button constant such as BUTTON_NEGATIVE or BUTTON_POSITIVE.
     */
    private fun answer(button: Int) {
        app.back()
        // The latest dialog is the one back has just raised.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(button))
    }

    @Test
    fun savesTheRecordingInTheGalleryFolderThenOpensShare() {
        home()
        val clip = record()
        // The preview plays the plain cache path parsed as a Uri, while share later plays a file
        // Uri.
        assertEquals(Uri.parse(clip.path), playing())
        assertEquals("Save", app.activity.findViewById<TextView>(R.id.btn_action).text)
        app.tap(R.id.btn_action)
        // single() fails unless saving wrote exactly one file into the folder.
        val saved = savedFolder().listFiles()!!.single()
        // The name doubles as the failure message so a mismatch shows the actual file name.
        assertTrue(saved.name, saved.name.matches(Regex("video_\\d+\\.mp4")))
        assertArrayEquals(clip.readBytes(), saved.readBytes())
        assertEquals(R.id.shareFragment, app.destination)
        // Share receives the saved file as a file Uri string in its videoPath argument.
        assertEquals(Uri.fromFile(saved).toString(), app.nav.currentBackStackEntry!!.arguments!!.getString("videoPath"))
        // Share sets the saved video on its player as it opens.
        assertEquals(Uri.fromFile(saved), playing())
    }

    @Test
    fun backAsksBeforeDiscardingTheRecording() {
        home()
        record()
        // Negative keeps the preview; the positive answer below discards it and returns to the
        // camera.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.itemPreviewFragment, app.destination)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.cameraFragment, app.destination)
    }

    @Test
    fun shareSendsTheSavedVideoToEachAppAndAllChallengesGoesHome() {
        home()
        // Home is moved to page 2 so the final all-challenges tap has to reset it to 0.
        app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        assertEquals(2, app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        record()
        app.tap(R.id.btn_action)
        val uri = Uri.fromFile(savedFolder().listFiles()!!.single())
        // Tapping the thumbnail plays the saved video on the share screen.
        app.activity.findViewById<View>(R.id.iv_preview).performClick()
        assertEquals(uri, playing())
        // A null target is the generic share with no package; each other button pins its send
        // intent to one app's package.
        val targets = mapOf(R.id.share_layout to null, R.id.facebook_layout to "com.facebook.katana",
            R.id.instagram_layout to "com.instagram.android", R.id.tiktok_layout to "com.ss.android.ugc.trill")
        for ((button, target) in targets) {
            app.activity.findViewById<View>(button).performClick()
            // Each click starts a chooser whose EXTRA_INTENT is the real send intent;
            // nextStartedActivity consumes it, so each pass reads its own.
            val send = shadowOf(app.context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("video/*", send.type)
            assertEquals(target, send.`package`)
            assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
        app.tap(R.id.all_challenge_button)
        assertEquals(R.id.homeFragment, app.destination)
        // All challenges navigates home and also resets the pager to page 0.
        assertEquals(0, app.activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
