/*
 * Checks the My videos tab against files placed in the gallery. The list shows them newest first
 * by date, and opens one in a preview that can share and delete it; with no files it shows an
 * empty state. Before each test, the external storage and its DCIM folder are made one folder so
 * the app's file provider can serve saved files. Helpers insert gallery entries, set their
 * modification times and read each list row's date label.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyVideoTest {
    @get:Rule
    val app = AppRule()

    /**
     * Runs before each test body, and so before the app is launched.
     */
    @Before
    fun storage() = oneStorageFolder()

    /** Two saved videos in the gallery: one of March 5, 2024, one of June 10, 2024 (noon UTC). */
    private fun saveTwo(): List<File> = listOf("a.mp4" to 1709640000000L, "b.mp4" to 1718020800000L).map { (name, date) ->
        saveInGallery(name).apply { setLastModified(date) }
    }

    private fun openMyVideos(): RecyclerView {
        // The list belongs to the tab's screen, so it is looked up after the tap.
        app.tap(R.id.myVideoFragment)
        return app.activity.findViewById(R.id.rv_my_video)
    }

    private fun dates(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_date).text.toString() }

    @Test
    fun listsSavedVideosNewestFirstAndOpensOneInPreview() {
        app.launchHome()
        // The files are saved after launch and are picked up when the tab opens.
        val (_, newer) = saveTwo()
        val list = openMyVideos()
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.layout_empty).visibility)
        // The later modification time comes first. Dates show as abbreviated month, two-digit day
        // and year.
        assertEquals(listOf("Jun 10, 2024", "Mar 05, 2024"), dates(list))
        app.tap(list.getChildAt(0))
        assertEquals(R.id.itemPreviewFragment, app.destination)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals(newer.path, args.getString("filePath"))
        // fromMyVideo is what gives the preview its share and delete controls, checked below.
        assertTrue(args.getBoolean("fromMyVideo"))
        assertEquals("Share", app.activity.findViewById<TextView>(R.id.btn_action).text)
        assertEquals(View.VISIBLE, app.activity.findViewById<View>(R.id.iv_delete).visibility)
    }

    @Test
    fun showsTheEmptyStateWithoutSavedVideos() {
        app.launchHome()
        val list = openMyVideos()
        assertEquals(View.VISIBLE, app.activity.findViewById<View>(R.id.layout_empty).visibility)
        assertEquals(0, list.childCount)
    }

    @Test
    fun myVideoPreviewSharesItsFileAndDeletesOnlyIt() {
        app.launchHome()
        val (older, newer) = saveTwo()
        app.tap(openMyVideos().getChildAt(0))

        app.activity.findViewById<View>(R.id.btn_action).performClick()
        // Sharing starts a chooser; the send intent sits in its EXTRA_INTENT, and the stream Uri
        // uses the provider authority from the string resource.
        val send = shadowOf(app.context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.context.getString(R.string.string_key_provider), uri.authority)
        // The manifest's provider answers for that file.
        app.context.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(newer.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
        }

        app.tap(R.id.iv_delete)
        // Confirming the dialog's positive button deletes the file and returns to home.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(R.id.homeFragment, app.destination)
        assertFalse(newer.exists())
        assertTrue(older.exists())
        assertEquals(listOf("Mar 05, 2024"), dates(app.activity.findViewById(R.id.rv_my_video)))
        // The gallery entry is removed too, leaving only the older file's path.
        assertEquals(listOf(older.path), gallery().values.toList())
    }
}
