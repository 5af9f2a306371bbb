/*
 * Robolectric tests of the sound picker opened from the camera's sound bar. They check the list
 * built from the remote config, the row marked as selected, and a preview whose progress bar runs
 * while it plays. They also check that the chosen path is written to the fourth element of the
 * camera view model's filterState and shown on the bar. Sounds are registered with
 * ShadowMediaPlayer so previews can play. The camera's current sound reaches the picker either
 * from a confirmed pick or from a "sound_chosen" fragment result.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Each tap here lets what it starts, the strip's scroll included, run 1 s. */
@RunWith(RobolectricTestRunner::class)
class SoundPickerTest {
    @get:Rule
    val app = AppRule()

    /**
     * Valid only while the camera is the current screen.
     */
    private fun camera() = app.screen as CameraFragment

    private fun rows() = app.activity.findViewById<RecyclerView>(R.id.rv_sound).children.toList()

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.tv_sound_title).text.toString() }

    /**
     * Rows here are marked through isSelected.
     */
    private fun marked() = rows().indices.filter { rows()[it].isSelected }

    private fun soundBar() = app.activity.findViewById<TextView>(R.id.tv_sound_name).text.toString()

    @Test
    fun aSoundChosenInThePickerShowsOnTheCameraSoundBar() {
        // The sound host is the device's business: the media shadow plays its file for 30 s.
        val url = "https://assets.example/data/v2/sounds/happy_beat.m4a"
        // MediaInfo(30_000, 0) gives the registered source a 30 s duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(30_000, 0))
        app.launchCamera(1000)
        assertEquals("No sound", soundBar())
        app.tap(R.id.layout_sound, 1000)
        assertEquals(R.id.soundFragment, app.destination)
        assertEquals(listOf("No sound", "Happy Beat", "Funny Chase", "Dance Party", "Drum Roll", "Chill Vibes"), titles())
        assertEquals(listOf(0), marked())
        // Rebuilt (the device turned), the picker keeps its list and still marks "No sound".
        app.controller.recreate()
        app.settle(1000)
        assertEquals(listOf(0), marked())

        app.tap(rows()[1], 1000)
        // Three seconds of playback move the preview's progress past 0.
        app.advance(3000)
        assertEquals(listOf(1), marked())
        val progress = rows()[1].findViewById<ProgressBar>(R.id.progress_sound)
        assertEquals(View.VISIBLE, progress.visibility)
        assertTrue(progress.progress > 0)

        app.tap(R.id.iv_done, 1000)
        assertEquals(R.id.cameraFragment, app.destination)
        // The camera stores the relative path, not the full URL.
        assertEquals("sounds/happy_beat.m4a", camera().viewModel.filterState.value.fourth)
        // The bar shows the file name in lower case with spaces, so happy_beat.m4a reads "happy
        // beat".
        assertEquals("happy beat", soundBar())
    }

    @Test
    fun thePickerMarksTheCamerasSoundAndNoSoundStopsAndClearsIt() {
        val url = "https://assets.example/data/v2/sounds/drum_roll.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(15_000, 0))
        app.launchCamera(1000)
        // The camera's sound, as a picker hands it back.
        camera().parentFragmentManager.setFragmentResult("sound_chosen", bundleOf("sound" to "sounds/drum_roll.m4a"))
        // settle delivers the fragment result and lets the bar update.
        app.settle(1000)
        assertEquals("drum roll", soundBar())
        app.tap(R.id.layout_sound, 1000)
        assertEquals("No sound", titles()[0])
        // The row is found by its title rather than a fixed index, since the order comes from the
        // remote config.
        val current = titles().indexOf("Drum Roll")
        assertEquals(listOf(current), marked())

        // Its preview, then "No sound": the preview stops.
        app.tap(rows()[current], 1000)
        assertEquals(View.VISIBLE, rows()[current].findViewById<View>(R.id.progress_sound).visibility)
        app.tap(rows()[0], 1000)
        assertEquals(listOf(0), marked())
        // Stopping the preview sets the progress bar INVISIBLE, which keeps the row's layout.
        assertEquals(View.INVISIBLE, rows()[current].findViewById<View>(R.id.progress_sound).visibility)
        app.tap(R.id.iv_done, 1000)
        // "No sound" is stored as an empty path.
        assertEquals("", camera().viewModel.filterState.value.fourth)
        assertEquals("No sound", soundBar())
    }

    @Test
    fun unreadableRemoteSoundsLeaveOnlyNoSound() {
        // The remote config's sound list is cut short.
        FirebaseRemoteConfig.serverFile = "/sounds_unreadable.json"
        // serverFile is static, shared state, so finally restores it for the tests that run after
        // this one.
        try {
            app.launchCamera(1000)
            app.tap(R.id.layout_sound, 1000)
            // When the list cannot be read, only the built-in "No sound" row remains.
            assertEquals(listOf("No sound"), titles())
            assertEquals(listOf(0), marked())
        } finally {
            FirebaseRemoteConfig.serverFile = "remote_config.json"
        }
    }
}
