package com.ixlefen.craze.challenge.funfest.filters.ui

import android.view.View
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun appStartsOnTheSplashScreen() {
        // Started but not yet resumed: the splash waits for its remote config there.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        assertEquals(R.id.splashFragment, activity.navController.currentDestination?.id)
        for (id in listOf(R.id.iv_emoji, R.id.layout_loading, R.id.progress_loading)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }
}
