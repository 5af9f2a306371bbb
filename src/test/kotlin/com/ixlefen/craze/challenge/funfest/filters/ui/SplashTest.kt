/*
 * Checks under Robolectric that the app opens on its splash screen with the emoji and loading
 * views visible, and that the answer to the notification permission decides whether alarms get
 * scheduled before the splash moves on to the language screen. When permission is granted, two
 * alarms are set, and firing the earliest makes the receiver post one notification on its channel,
 * whose sound is the app's raw resource. When permission is refused, no alarm is set and
 * navigation still reaches the language screen.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import notifications.NotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val app = AppRule()

    /** The alarms that the splash set (each context has its own AlarmManager under Robolectric). */
    private val alarmManager get() = shadowOf(app.activity.getSystemService(AlarmManager::class.java))

    private fun alarms() = alarmManager.scheduledAlarms

    @Test
    fun appStartsOnTheSplashScreen() {
        // Started but not yet resumed: the splash waits for its remote config there.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        assertEquals(R.id.splashFragment, activity.navController.currentDestination?.id)
        for (id in listOf(R.id.iv_emoji, R.id.layout_loading, R.id.progress_loading)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun allowSchedulesTheRemoteNotificationsAndAnAlarmPostsOneWithTheAppSound() {
        app.launch()
        val asked = shadowOf(app.activity).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked)
        assertEquals(R.id.languageFragment, app.destination)
        assertEquals(2, alarms().size)
        // min() picks the alarm with the earliest trigger time. idle() then runs the receiver's
        // work on the main looper, so the notification exists before the checks below.
        alarmManager.fireAlarm(alarms().min())
        app.idle()
        val manager = app.context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New challenges are trending", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try today's emoji filter challenge", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(NotificationReceiver.CHANNEL_ID, posted.channelId)
        // The channel sound matches only in this resource Uri form, built from the package name
        // and the raw id.
        val sound = "android.resource://${app.context.packageName}/${R.raw.noti}"
        assertEquals(sound, manager.getNotificationChannel(posted.channelId).sound.toString())
    }

    @Test
    fun dontAllowSchedulesNoneAndTheSplashGoesOn() {
        // This must be set before launch(), because the permission request is made and answered
        // during the launch.
        app.allowNotifications = false
        app.launch()
        assertEquals(R.id.languageFragment, app.destination)
        assertTrue(alarms().isEmpty())
    }
}
