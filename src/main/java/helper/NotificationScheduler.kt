/*
 * Turns a NotificationConfig into one-shot RTC alarms that broadcast to NotificationReceiver, and
 * stores their ids in the notification preferences so that a later call can cancel them.
 * scheduleNotifications always cancels first, so the stored id set only ever holds the alarms of
 * the latest config. Each alarm's PendingIntent uses the item id as its request code, which lets
 * cancelNotifications rebuild a matching one from the id alone.
 */
package helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.braly.notification.NotificationConfig
import notifications.NotificationPreferences
import notifications.NotificationReceiver

/** Schedules the remote config's local notifications as alarms, and cancels them. */
object NotificationScheduler {
    private const val KEY_SCHEDULED_IDS = "KEY_SCHEDULED_IDS"

    /** Replaces the scheduled local notifications with those of the config, each with the sound. */
    @JvmStatic
    fun scheduleNotifications(context: Context, config: NotificationConfig, soundRes: Int) {
        cancelNotifications(context)
        val alarms = context.getSystemService(AlarmManager::class.java)
        val now = System.currentTimeMillis()
        for (item in config.notifications) {
            val intent = Intent(context, NotificationReceiver::class.java)
                .putExtra(NotificationReceiver.EXTRA_ID, item.id)
                .putExtra(NotificationReceiver.EXTRA_TITLE, item.title)
                .putExtra(NotificationReceiver.EXTRA_MESSAGE, item.message)
                .putExtra(NotificationReceiver.EXTRA_SOUND, soundRes)
            // The delay is in hours from the same now, e.g. delayHours 2 fires at now + 7,200,000
            // ms; RTC does not wake the device.
            alarms.set(AlarmManager.RTC, now + item.delayHours * 3_600_000L, pendingBroadcast(context, item.id, intent))
        }
        val ids = config.notifications.map { it.id.toString() }.toSet()
        NotificationPreferences(context).preferences.value.edit().putStringSet(KEY_SCHEDULED_IDS, ids).apply()
    }

    /** Cancels every local notification scheduled before. */
    @JvmStatic
    fun cancelNotifications(context: Context) {
        val preferences = NotificationPreferences(context).preferences.value
        val alarms = context.getSystemService(AlarmManager::class.java)
        for (id in preferences.getStringSet(KEY_SCHEDULED_IDS, emptySet()).orEmpty()) {
            // An Intent with no extras still matches the scheduled PendingIntent, because matching
            // ignores extras; the request code carries the id.
            alarms.cancel(pendingBroadcast(context, id.toInt(), Intent(context, NotificationReceiver::class.java)))
        }
        preferences.edit().remove(KEY_SCHEDULED_IDS).apply()
    }

    private fun pendingBroadcast(context: Context, id: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
