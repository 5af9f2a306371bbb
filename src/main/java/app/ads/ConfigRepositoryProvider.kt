package app.ads

import remote.RemoteConfigRepository

/** Supplies the process-wide remote config repository. */
class ConfigRepositoryProvider(private val id: Int) : () -> RemoteConfigRepository {
    override fun invoke(): RemoteConfigRepository = RemoteConfigRepository.instance
}
