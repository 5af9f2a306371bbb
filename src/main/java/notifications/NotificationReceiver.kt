/*
 * Builds and posts the local notification that a NotificationScheduler alarm delivers, taking the
 * id, title, message and sound resource from the intent extras. The sound becomes an
 * android.resource Uri of this package. On Android 8 and later it is set on the channel, which is
 * created on each call; below that it is set on the notification. A tap opens the app's launch
 * activity and dismisses the notification.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ixlefen.craze.challenge.funfest.filters.R

/** Shows one scheduled local notification when its alarm goes off. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sound = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" +
                intent.getIntExtra(EXTRA_SOUND, 0)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 the channel's sound is played, not the notification's.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            // Creating a channel that already exists does not change its sound, so the sound the
            // channel was first created with stays.
            manager.createNotificationChannel(channel)
        }
        // When there is no launch intent, no content intent is set.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_emoji_cry)
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .setSound(sound)
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
        // The id comes from the config item, so a later notification with the same id replaces the
        // one shown.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), notification)
    }

    companion object {
        const val CHANNEL_ID = "local_notifications"
        const val EXTRA_ID = "id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_SOUND = "sound"
    }
}
