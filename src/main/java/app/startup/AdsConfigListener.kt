package app.startup

import android.app.Activity
import helper.AdsConfigStore
import remote.RemoteConfigHolder
import remote.RemoteConfigListener
import remote.RemoteConfigRepository

/**
 * Once the remote config is in, stores its ad configuration (units, placements and items, one JSON
 * string per key) for the ad managers, then goes on with the splash's ad step.
 */
class AdsConfigListener(
    private val holder: RemoteConfigHolder,
    private val unitKey: String,
    private val placementKey: String,
    private val itemKey: String,
    private val store: AdsConfigStore,
    private val activity: Activity,
    private val next: Runnable,
    private val id: Int
) : RemoteConfigListener {
    override fun onRemoteConfigReady(repository: RemoteConfigRepository) {
        val remoteConfig = holder.repository.value.remoteConfig
        for (key in listOf(unitKey, placementKey, itemKey)) {
            store.put(key, remoteConfig.getString(key))
        }
        next.run()
    }
}
