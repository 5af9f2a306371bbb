package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's settings and first-run flags, in one preferences file. */
class PrefsService(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
