package notifications

import android.content.Context
import android.content.SharedPreferences

/** Where the last notification config from the remote config is kept. */
class NotificationPreferences(context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy {
        context.applicationContext.getSharedPreferences("notifications", Context.MODE_PRIVATE)
    }
}
