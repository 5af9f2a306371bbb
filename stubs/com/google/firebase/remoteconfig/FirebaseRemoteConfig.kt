// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
// does not serve. The "server" is the local file remote_config.json beside this class: a JSON
// object of key -> value (an array or object value is handed on as its JSON text).
// fetchAndActivate reads the file, activates its values and completes its Task (success, or
// failure if the file can't be read).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var activated: Map<String, String> = emptyMap()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** The Task's result tells whether the fetched values differ from the active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val fetched = fetch()
            val changed = fetched != activated
            activated = fetched
            Tasks.forResult(changed)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun getString(key: String): String = activated[key] ?: ""

    private fun fetch(): Map<String, String> {
        val stream = FirebaseRemoteConfig::class.java.getResourceAsStream(serverFile)
            ?: throw FirebaseRemoteConfigException("No remote config at $serverFile")
        val json = JSONObject(stream.bufferedReader().use { it.readText() })
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    companion object {
        /** The class-path resource that stands for the server. */
        @JvmStatic
        var serverFile = "remote_config.json"

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
