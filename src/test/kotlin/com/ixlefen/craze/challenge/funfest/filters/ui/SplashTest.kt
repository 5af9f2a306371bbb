package com.ixlefen.craze.challenge.funfest.filters.ui

import android.view.View
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun appStartsOnTheSplashScreen() {
        val activity = app.launch()
        assertEquals(R.id.splashFragment, activity.navController.currentDestination?.id)
        for (id in listOf(R.id.iv_emoji, R.id.layout_loading, R.id.progress_loading)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
    }
}
