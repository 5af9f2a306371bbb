/*
 * Robolectric tests of the filter picker opened from the camera. They cover the rows it lists,
 * which row carries the stroke that marks the selection, and how a confirmed choice changes the
 * camera view model's filterState. They also check that a tap not confirmed with done, or a tap
 * during a pending list update, leaves the mark on the camera's current filter. The filterState
 * triple of index, emoji config and filter list is what the picker reads on opening and what done
 * writes back.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each tap here lets what it starts, the strip's scroll included, run 1 s. */
@RunWith(RobolectricTestRunner::class)
class FilterPickerTest {
    @get:Rule
    val app = AppRule()

    /**
     * Re-read on each call because the recycler's children are rebound after taps.
     */
    private fun rows() = app.activity.findViewById<RecyclerView>(R.id.recycler_view_filter).children.toList()

    /**
     * A row counts as marked when its card has a positive stroke width; a single selection
     * therefore reads as a one-element list such as listOf(4).
     */
    private fun marked() = rows().indices.filter { rows()[it].findViewById<MaterialCardView>(R.id.cardView).strokeWidth > 0 }

    @Test
    fun aFilterChosenInThePickerIsAppliedOnTheCamera() {
        // The 1000 ms lets the camera's startup work run before its state is read.
        val camera = app.launchCamera(1000)
        val current = camera.viewModel.filterState.value.first
        app.tap(R.id.iv_other_filter, 1000)
        assertEquals(R.id.filterFragment, app.destination)
        // One entry a thumb (eleven videos, seven thumbs), sorted by thumb.
        assertEquals(
            listOf("Dance", "Face", "Good or Bad", "Imitation", "Inside Out", "Mimic", "Prediction"),
            rows().map { it.findViewById<TextView>(R.id.tvFilter).text.toString() })
        // Exactly the camera's current filter is marked when the picker opens.
        assertEquals(listOf(current), marked())
        val stroke = rows()[current].findViewById<MaterialCardView>(R.id.cardView).strokeWidth
        assertEquals(app.activity.resources.getDimensionPixelSize(R.dimen._2sdp), stroke)

        // Row 4 is "Inside Out" in the sorted list above, which the inside_out_view check at the
        // end relies on.
        app.tap(rows()[4], 1000)
        assertEquals(listOf(4), marked())
        app.tap(R.id.iv_done, 1000)

        assertEquals(R.id.cameraFragment, app.destination)
        val (index, config, filters) = camera.viewModel.filterState.value
        assertEquals(4, index)
        // The applied config only has to be one of the chosen filter's emoji configs, not a
        // particular one.
        assertTrue(config in filters[4].emojiConfig)
        assertEquals(View.VISIBLE, app.activity.findViewById<View>(R.id.inside_out_view).visibility)
    }

    @Test
    fun reopeningThePickerMarksTheCamerasFilterNotAnUnconfirmedTap() {
        val camera = app.launchCamera(1000)
        val current = camera.viewModel.filterState.value.first
        app.tap(R.id.iv_other_filter, 1000)
        // (current + 1) % 7 always picks a row other than the current one, wrapping from the last
        // row, 6, back to 0.
        app.tap(rows()[(current + 1) % 7], 1000)
        // Leaving with back instead of done must not apply the tapped row.
        app.back()
        app.settle()
        assertEquals(current, camera.viewModel.filterState.value.first)

        app.tap(R.id.iv_other_filter, 1000)
        assertEquals(listOf(current), marked())
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletMarksTheFilterWithAWiderStroke() {
        val current = app.launchCamera(1000).viewModel.filterState.value.first
        app.tap(R.id.iv_other_filter, 1000)
        val stroke = rows()[current].findViewById<MaterialCardView>(R.id.cardView).strokeWidth
        // Tablet resources mark the row with the wider _7sdp stroke instead of the phone's _2sdp.
        assertEquals(app.activity.resources.getDimensionPixelSize(R.dimen._7sdp), stroke)
    }

    @Test
    fun aTapOnARowWhileItsListUpdateIsPendingIsIgnored() {
        val current = app.launchCamera(1000).viewModel.filterState.value.first
        app.tap(R.id.iv_other_filter, 1000)
        // After notifyDataSetChanged the holders have no adapter position until the next layout,
        // which is the window the tap below lands in.
        app.activity.findViewById<RecyclerView>(R.id.recycler_view_filter).adapter!!.notifyDataSetChanged()
        app.tap(rows()[(current + 1) % 7], 1000)
        assertEquals(listOf(current), marked())
    }
}
