package helper

import android.content.Context
import android.content.SharedPreferences

/** Keeps the last remote ad configuration (one JSON string per remote key) across runs. */
class AdsConfigStore(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("ads_config", Context.MODE_PRIVATE)

    fun put(key: String, json: String) {
        preferences.edit().putString(key, json).apply()
    }

    fun get(key: String): String? = preferences.getString(key, null)
}
