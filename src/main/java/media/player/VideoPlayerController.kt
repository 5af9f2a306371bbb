package media.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R
import java.util.Collections
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer

class VideoPlayerController(val context: Context) {

    var player: ExoPlayer? = null

    fun attachClickListener(videoView: ViewGroup) {
        videoView.setOnClickListener(app.ui.SharedClickListener(this, 10))
    }

    var offline = false
    fun getOrCreatePlayer(offline: Boolean): Player? {
        this.offline = offline
        if (player == null) {
            val builder = ExoPlayer.Builder(context)
            // The builder may only be built once
            player = builder.build()
            createNewDataSourceFactory()
        }
        return player
    }

    var dataSourceFactory: DataSource.Factory? = null

    private fun createNewDataSourceFactory() {
        // Offline uses DefaultDataSourceFactory with no cache. Online reads through
        // MainApplication.simpleCache, with httpFactory behind it for data the cache cannot serve.
        dataSourceFactory = if (offline) {
            DefaultDataSourceFactory(
                context,
                Util.getUserAgent(
                    context,
                    context.getString(R.string.app_name)
                )
            )
        } else {
            val cacheFactory = CacheDataSource.Factory()
            cacheFactory.setCache(MainApplication.simpleCache)
            val httpFactory = DefaultHttpDataSource.Factory()
            httpFactory.setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
            // Replace all default request properties with the GitHub headers
            httpFactory.setDefaultRequestProperties(headers)
            cacheFactory.setUpstreamDataSourceFactory(httpFactory)
            cacheFactory
        }
    }

    var started = false
    var listener: (() -> Any?)? = null

    var stateListener: ((Boolean, Long, Boolean) -> Unit)? = null

    /** Run when the video has played to its end, and when its first frame shows. */
    var onCompletion: (() -> Unit)? = null
    var onCreated: (() -> Unit)? = null

    fun prepareMedia(url: String) {
        val uri = Uri.parse(url)
        // The offline branch builds its own DefaultDataSourceFactory and ignores dataSourceFactory.
        // The online branch needs dataSourceFactory, and returns without touching the player if it
        // is null.
        val mediaSource = if (offline) {
            val localFactory = DefaultDataSourceFactory(context)
            val extractorsFactory = DefaultExtractorsFactory()
            val progressiveFactory = ProgressiveMediaSource.Factory(localFactory, extractorsFactory)
            val lock = Any()
            val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
            val mediaItem = MediaItem.fromUri(uri)
            val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
            val drmSessionManager: DrmSessionManager = if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(lock) {
                    var drmManager: DrmSessionManager? = null
                    if (!Util.areEqual(drmConfiguration, null)) {
                        drmManager = DefaultDrmSessionManagerProvider().get(mediaItem)
                    }
                    drmManager!!
                }
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }
            progressiveFactory.setDrmSessionManagerProvider { drmSessionManager }.setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem)
        } else {
            val factory = dataSourceFactory ?: return
            val extractorsFactory = DefaultExtractorsFactory()
            val progressiveFactory = ProgressiveMediaSource.Factory(factory, extractorsFactory)
            val lock = Any()
            val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
            val mediaItem = MediaItem.fromUri(uri)
            val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
            val drmSessionManager: DrmSessionManager = if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(lock) {
                    var drmManager: DrmSessionManager? = null
                    if (!Util.areEqual(drmConfiguration, null)) {
                        drmManager = DefaultDrmSessionManagerProvider().get(mediaItem)
                    }
                    drmManager!!
                }
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }
            progressiveFactory.setDrmSessionManagerProvider { drmSessionManager }.setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem)
        }
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.let {
            it.stop()
            it.setMediaSources(Collections.singletonList<MediaSource>(mediaSource), true)
        }
        player?.prepare()
        // The listener of an earlier call is taken off, so one PlayerEventListener reports for
        // the media now set.
        player?.let {
            eventListener?.let { old -> it.removeListener(old) }
            eventListener = PlayerEventListener(this, url)
            it.addListener(eventListener!!)
        }
    }

    private var eventListener: PlayerEventListener? = null


    fun pause() {
        player?.playWhenReady = false
    }



    fun release() {
        // Clearing player makes the next getOrCreatePlayer build a new player and a new data
        // source factory.
        player?.release()
        player = null
    }

    fun playVideo(videoUrl: String) {
        started = false
        // C.TIME_UNSET seeks to the default position of the current item.
        player?.seekTo(player!!.currentMediaItemIndex, C.TIME_UNSET)
        player?.playWhenReady = true
        // Without a player, or with other media set, a player is made and videoUrl is set on it.
        if (player == null || player!!.currentMediaItem?.localConfiguration?.uri.toString() != videoUrl) {
            getOrCreatePlayer(offline)
            prepareMedia(videoUrl)
            player?.playWhenReady = true
        } else {
            player?.seekTo(player!!.currentMediaItemIndex, C.TIME_UNSET)
            player?.playWhenReady = true
        }
    }

    /** Sets the video, then plays it (a tap on the share screen's preview). */
    fun play(videoUrl: String) {
        prepareMedia(videoUrl)
        player?.playWhenReady = true
    }

    companion object{
        val headers: HashMap<String, String>
        /**
         * This runs once per process, on first use of the companion. The headers are fixed after
         * that, even if the remote values change later.
         */
        init {
            // The token is read from the activated remote config; without one it is an empty string
            // and the Authorization header is still added.
            val token = FirebaseRemoteConfig.getInstance().getString("github_token")
            headers = hashMapOf(
                "Accept" to "application/vnd.github.v3.raw",
                "Authorization" to "token $token"
            )
        }
    }
}
