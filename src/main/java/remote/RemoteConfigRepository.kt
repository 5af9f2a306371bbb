package remote

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's view of the remote config: the fetch's outcome and who waits for it. */
class RemoteConfigRepository {
    val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /** Told once the next fetch has completed, whatever its outcome. */
    var listener: RemoteConfigListener? = null

    /** Whether the last fetch succeeded; null until one completes. */
    var lastFetchSucceeded: Boolean? = null
        private set

    fun onFetchSucceeded(activated: Boolean) {
        lastFetchSucceeded = true
        Log.d(TAG, "remote config fetched, new values activated: $activated")
    }

    fun onFetchFailed(error: Exception) {
        lastFetchSucceeded = false
        Log.w(TAG, "remote config fetch failed", error)
    }

    /**
     * Hands the completed fetch to the one waiting, who is then let go: a fetch started by a
     * splash that has since gone (its activity recreated) must not end the new splash twice.
     */
    fun onFetchCompleted() {
        val waiting = listener ?: return
        listener = null
        waiting.onRemoteConfigReady(this)
    }

    companion object {
        private const val TAG = "RemoteConfig"

        val instance by lazy { RemoteConfigRepository() }
    }
}

fun interface RemoteConfigListener {
    fun onRemoteConfigReady(repository: RemoteConfigRepository)
}
