package com.ixlefen.craze.challenge.funfest.filters

import com.ixlefen.craze.challenge.funfest.filters.ui.MainActivity
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Each test's app is a new MainApplication, which starts Koin: the rule stops it after the test.
 * launch() starts MainActivity as the launcher does and lets the main looper run.
 */
class AppRule : ExternalResource() {
    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity
        get() = controller.get()

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    fun idle() {
        ShadowLooper.idleMainLooper()
    }

    override fun after() {
        stopKoin()
    }
}
