// Stand-ins for the embedded ad SDK's (Chartboost's) video cache and download classes, renamed into
// ads.core, that ads/core calls. Nothing is downloaded (no network); the cache only finds files
// already in it.
package ads.core

import android.content.Context
import android.media.MediaPlayer
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import java.io.File
import kotlinx.coroutines.Job

/** The SDK's video cache folder. */
class VideoCacheFolder(context: Context) {
    val directory = File(context.cacheDir, "ad_videos")
}

/** maxCacheBytes: the video cache's size limit; retries wait retryInterval ms. */
class VideoCacheConfig(val maxCacheBytes: Long, private val retryInterval: Long, var lastAttemptTime: Long = 0L) {
    fun retryIntervalMs() = retryInterval
}

class ClientContext(vararg val parts: Any?)

/** Evicts the least recently used videos past maxBytes. */
class VideoCacheEvictor(maxBytes: Long, val client: ClientContext) : CacheEvictor by LeastRecentlyUsedCacheEvictor(maxBytes)

class VideoAsset(val url: String, val fileSize: Long)
class VideoOptions(vararg val parts: Any?)
class DownloadedAsset(val file: File)
class DownloadManager(vararg val parts: Any?)

class Downloader(val config: VideoCacheConfig) {
    var pendingRetry: Job? = null
}

class AssetCache(val files: MutableMap<String, File> = HashMap())

class AssetLookup private constructor() {
    fun find(cache: AssetCache, asset: VideoAsset): DownloadedAsset? =
        cache.files[asset.url]?.takeIf { it.exists() }?.let { DownloadedAsset(it) }

    companion object { val instance = AssetLookup() }
}

/** Finds the asset's downloaded file, if any. */
class AssetStateLoader(
    val lookup: AssetLookup,
    val asset: VideoAsset,
    val cache: AssetCache,
    val options: VideoOptions,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = lookup.find(cache, asset)
}

/** The ad player's MediaPlayer and the source it plays. */
class PlayerListener(val source: String) {
    var mediaPlayer: MediaPlayer? = null
    var restartRequested = false
    var playbackListener: Any? = null

    fun attachDataSource() { mediaPlayer?.setDataSource(source) }
}
