package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FilterPickerTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity

    /** Lets the main looper and the repository's reading thread run. */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** A tap, then what it starts, the strip's scrolling included, runs its course. */
    private fun tap(view: View) {
        view.performClick()
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun openCamera(): CameraFragment {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("pref_first_time_using", false).commit()
        activity = app.launch()
        // The fab opens the camera on the feed's first video, once the feed has it.
        for (i in 0 until 100) {
            if (activity.navController.currentDestination?.id == R.id.cameraFragment) break
            tap(activity.findViewById(R.id.fab))
        }
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CameraFragment
    }

    private fun rows() = activity.findViewById<RecyclerView>(R.id.recycler_view_filter).children.toList()

    private fun marked() = rows().indices.filter { rows()[it].findViewById<MaterialCardView>(R.id.cardView).strokeWidth > 0 }

    @Test
    fun aFilterChosenInThePickerIsAppliedOnTheCamera() {
        val camera = openCamera()
        val current = camera.viewModel.filterState.value.first
        tap(activity.findViewById(R.id.iv_other_filter))
        assertEquals(R.id.filterFragment, activity.navController.currentDestination?.id)
        // One entry a thumb (eleven videos, seven thumbs), sorted by thumb.
        assertEquals(
            listOf("Dance", "Face", "Good or Bad", "Imitation", "Inside Out", "Mimic", "Prediction"),
            rows().map { it.findViewById<TextView>(R.id.tvFilter).text.toString() })
        assertEquals(listOf(current), marked())
        val stroke = rows()[current].findViewById<MaterialCardView>(R.id.cardView).strokeWidth
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._2sdp), stroke)

        tap(rows()[4])
        assertEquals(listOf(4), marked())
        tap(activity.findViewById(R.id.iv_done))

        assertEquals(R.id.cameraFragment, activity.navController.currentDestination?.id)
        val (index, config, filters) = camera.viewModel.filterState.value
        assertEquals(4, index)
        assertTrue(config in filters[4].emojiConfig)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inside_out_view).visibility)
    }

    @Test
    fun reopeningThePickerMarksTheCamerasFilterNotAnUnconfirmedTap() {
        val camera = openCamera()
        val current = camera.viewModel.filterState.value.first
        tap(activity.findViewById(R.id.iv_other_filter))
        tap(rows()[(current + 1) % 7])
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(current, camera.viewModel.filterState.value.first)

        tap(activity.findViewById(R.id.iv_other_filter))
        assertEquals(listOf(current), marked())
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletMarksTheFilterWithAWiderStroke() {
        val current = openCamera().viewModel.filterState.value.first
        tap(activity.findViewById(R.id.iv_other_filter))
        val stroke = rows()[current].findViewById<MaterialCardView>(R.id.cardView).strokeWidth
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._7sdp), stroke)
    }
}
