/*
 * Creates the ExoPlayer SimpleCache for video: a single stateless object implementing a
 * four-argument function, so it can be passed wherever a cache factory of that shape is expected.
 */
package ads.core

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache

object VideoCacheFactory : (VideoCacheFolder, VideoCacheConfig, DatabaseProvider, ClientContext) -> SimpleCache {
    /**
     * Wraps the folder's directory and a VideoCacheEvictor built from maxCacheBytes.
     */
    override fun invoke(folder: VideoCacheFolder, config: VideoCacheConfig, databaseProvider: DatabaseProvider, client: ClientContext) =
        SimpleCache(folder.directory, VideoCacheEvictor(config.maxCacheBytes, client), databaseProvider)
}
