package com.ixlefen.craze.challenge.funfest.filters

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixlefen.craze.challenge.funfest.filters.ui.MainActivity
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Each test's app is a new MainApplication, which starts Koin: the rule stops it after the test.
 * launch() starts MainActivity as the launcher does and lets the main looper run; the rest drives it.
 */
class AppRule : ExternalResource() {
    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity
        get() = controller.get()

    val context: Application
        get() = RuntimeEnvironment.getApplication()

    /** The app's default preferences, which hold the first-run flags. */
    val prefs: SharedPreferences
        get() = context.getSharedPreferences(context.packageName + "_preferences", 0)

    val nav get() = activity.navController

    val destination get() = nav.currentDestination?.id

    /** The screen shown by the activity's navigation host. */
    val screen: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /** How launch() answers the splash's notification permission request, as a user would. */
    var allowNotifications = true

    /** How often each permission was refused. */
    private val refusals = mutableMapOf<String, Int>()

    /** Starts the app with these first-run flags set. */
    fun launch(vararg flags: Pair<String, Boolean>): MainActivity {
        prefs.edit().apply { for ((key, value) in flags) putBoolean(key, value) }.commit()
        // The framework's permission groups, as on a device: the explanation dialog lists them.
        for (group in listOf("camera", "microphone")) {
            shadowOf(context.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
                name = "android.permission-group.${group.uppercase()}"
                labelRes = context.resources.getIdentifier("permgrouplab_$group", "string", "android")
                icon = context.resources.getIdentifier("perm_group_$group", "drawable", "android")
            })
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        if (shadowOf(activity).lastRequestedPermission != null) answerPermissions(allowNotifications)
        return activity
    }

    /**
     * Answers the last permission request as a user would: Allow grants all that it names, else all are denied.
     * The answer comes back as the permission screen's result, through the activity's result dispatch, which
     * also ends the request so that the activity may ask again. As on a device, after a first refusal the app
     * should explain why it asks; after a second the system asks no more.
     */
    fun answerPermissions(allow: Boolean) {
        val permissions = shadowOf(activity).lastRequestedPermission.requestedPermissions
        val dialog = shadowOf(activity).nextStartedActivity // the permission screen
        if (allow) shadowOf(context).grantPermissions(*permissions)
        else for (permission in permissions) {
            val times = refusals.merge(permission, 1, Int::plus)
            shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(permission, times == 1)
        }
        val answer = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val result = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { answer })
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, result)
        idle()
    }

    /** Starts the app as a returning user: the splash opens home. */
    fun launchHome(): MainActivity {
        launch("pref_first_time_using" to false)
        waitUntil { destination == R.id.homeFragment }
        return activity
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /** Runs the main looper, the background threads working (the feed is read off the main thread), until [done]: 10 s at most. */
    fun waitUntil(done: () -> Boolean) {
        repeat(500) { idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    /** Lets background threads post back to the main looper for 0.2 s, then moves its clock [millis] on. */
    fun settle(millis: Long = 0) {
        repeat(20) { idle(); Thread.sleep(10) }
        advance(millis)
    }

    /** Clicks [view] and runs the main looper; [settle] given, what the click starts (a strip's scroll) runs that long. */
    fun tap(view: View, settle: Long = 0) {
        view.performClick()
        if (settle > 0) settle(settle) else idle()
    }

    fun tap(id: Int, settle: Long = 0) = tap(activity.findViewById<View>(id), settle)

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Starts on home and taps its button until it opens the camera: on the feed's first video, once the feed has it. */
    fun launchCamera(settle: Long = 0): CameraFragment {
        launchHome()
        waitUntil { screen is CameraFragment || false.also { activity.findViewById<View>(R.id.fab)?.let { tap(it, settle) } } }
        return screen as CameraFragment
    }

    /** The grid of the trending pager's page at this position, once the feed has loaded. */
    fun trendingPage(position: Int): RecyclerView {
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount > position }
        tabs.getTabAt(position)!!.view.performClick()
        val pages = activity.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        waitUntil { pages.findViewHolderForAdapterPosition(position) != null }
        return pages.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.rv_trending)
    }

    override fun after() {
        stopKoin()
    }
}
