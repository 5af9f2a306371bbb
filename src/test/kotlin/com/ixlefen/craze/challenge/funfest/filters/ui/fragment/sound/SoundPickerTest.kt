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
import com.ixlefen.craze.challenge.funfest.filters.ui.MainActivity
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SoundPickerTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity

    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** A tap, then what it starts, the strip's scrolling included, runs its course. */
    private fun tap(view: View) {
        view.performClick()
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun camera() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as CameraFragment

    private fun openCamera() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("pref_first_time_using", false).commit()
        activity = app.launch()
        // The fab opens the camera on the feed's first video, once the feed has it.
        for (i in 0 until 100) {
            if (activity.navController.currentDestination?.id == R.id.cameraFragment) break
            tap(activity.findViewById(R.id.fab))
        }
    }

    private fun rows() = activity.findViewById<RecyclerView>(R.id.rv_sound).children.toList()

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.tv_sound_title).text.toString() }

    private fun marked() = rows().indices.filter { rows()[it].isSelected }

    private fun soundBar() = activity.findViewById<TextView>(R.id.tv_sound_name).text.toString()

    @Test
    fun aSoundChosenInThePickerShowsOnTheCameraSoundBar() {
        // The sound host is the device's business: the media shadow plays its file for 30 s.
        val url = "https://assets.example/data/v2/sounds/happy_beat.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(30_000, 0))
        openCamera()
        assertEquals("No sound", soundBar())
        tap(activity.findViewById(R.id.layout_sound))
        assertEquals(R.id.soundFragment, activity.navController.currentDestination?.id)
        assertEquals(listOf("No sound", "Happy Beat", "Funny Chase", "Dance Party", "Drum Roll", "Chill Vibes"), titles())
        assertEquals(listOf(0), marked())

        tap(rows()[1])
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(listOf(1), marked())
        val progress = rows()[1].findViewById<ProgressBar>(R.id.progress_sound)
        assertEquals(View.VISIBLE, progress.visibility)
        assertTrue(progress.progress > 0)

        tap(activity.findViewById(R.id.iv_done))
        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
        assertEquals("sounds/happy_beat.m4a", camera().viewModel.filterState.value.fourth)
        assertEquals("happy beat", soundBar())
    }

    @Test
    fun thePickerMarksTheCamerasSoundAndNoSoundStopsAndClearsIt() {
        val url = "https://assets.example/data/v2/sounds/drum_roll.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(15_000, 0))
        openCamera()
        // The camera's sound, as a picker hands it back.
        camera().parentFragmentManager.setFragmentResult("sound_chosen", bundleOf("sound" to "sounds/drum_roll.m4a"))
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("drum roll", soundBar())
        tap(activity.findViewById(R.id.layout_sound))
        assertEquals("No sound", titles()[0])
        val current = titles().indexOf("Drum Roll")
        assertEquals(listOf(current), marked())

        // Its preview, then "No sound": the preview stops.
        tap(rows()[current])
        assertEquals(View.VISIBLE, rows()[current].findViewById<View>(R.id.progress_sound).visibility)
        tap(rows()[0])
        assertEquals(listOf(0), marked())
        assertEquals(View.INVISIBLE, rows()[current].findViewById<View>(R.id.progress_sound).visibility)
        tap(activity.findViewById(R.id.iv_done))
        assertEquals("", camera().viewModel.filterState.value.fourth)
        assertEquals("No sound", soundBar())
    }

    @Test
    fun unreadableRemoteSoundsLeaveOnlyNoSound() {
        // The remote config's sound list is cut short.
        FirebaseRemoteConfig.serverFile = "/sounds_unreadable.json"
        try {
            openCamera()
            tap(activity.findViewById(R.id.layout_sound))
            assertEquals(listOf("No sound"), titles())
            assertEquals(listOf(0), marked())
        } finally {
            FirebaseRemoteConfig.serverFile = "remote_config.json"
        }
    }
}
