package remote

import app.ads.ConfigRepositoryProvider

/** Holds the shared remote config repository, made on first use. */
class RemoteConfigHolder(private val id: Int) {
    val repository: Lazy<RemoteConfigRepository> = lazy(ConfigRepositoryProvider(id))
}
