package media.player

import com.google.android.exoplayer2.upstream.DataSource.Factory as k_2
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory as r_2
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory as t_2
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy as v_2
import com.google.android.exoplayer2.util.Util as F_2
import com.google.android.exoplayer2.drm.DrmSessionManager as p_2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory as S_2
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R
import java.util.Collections
import com.google.android.exoplayer2.MediaItem as Q_2
import com.google.android.exoplayer2.ExoPlayer.Builder as n_2
import com.google.android.exoplayer2.Player as o_2
import com.google.android.exoplayer2.ExoPlayer as w_2

class VideoPlayerController(val context: Context) {

    var player: w_2? = null

    fun attachClickListener(videoView: ViewGroup) {
        videoView.setOnClickListener(app.ui.SharedClickListener(this, 10))
    }

    var offline = false
    fun getOrCreatePlayer(offline: Boolean): o_2? {
        this.offline = offline
        if (player == null) {
            val builder = n_2(context)
            // The builder may only be built once
            player = builder.build()
            createNewDataSourceFactory()
        }
        return player
    }

    var dataSourceFactory: k_2? = null

    private fun createNewDataSourceFactory() {
        // Offline uses r_2 with no cache. Online reads through MainApplication.simpleCache, with
        // httpFactory behind it for data the cache cannot serve.
        dataSourceFactory = if (offline) {
            r_2(
                context,
                F_2.getUserAgent(
                    context,
                    context.getString(R.string.app_name)
                )
            )
        } else {
            val cacheFactory = CacheDataSource.Factory()
            cacheFactory.setCache(MainApplication.simpleCache)
            val httpFactory = t_2()
            httpFactory.setUserAgent(F_2.getUserAgent(context, context.getString(R.string.app_name)))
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
        // The offline branch builds its own r_2 and ignores dataSourceFactory. The online branch
        // needs dataSourceFactory, and returns without touching the player if it is null.
        val mediaSource = if (offline) {
            val localFactory = r_2(context)
            val extractorsFactory = DefaultExtractorsFactory()
            val progressiveFactory = S_2(localFactory, extractorsFactory)
            val lock = Any()
            val loadErrorPolicy = v_2()
            val mediaItem = Q_2.fromUri(uri)
            val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
            val drmSessionManager: p_2 = if (drmConfiguration != null && F_2.SDK_INT >= 18) {
                synchronized(lock) {
                    var drmManager: p_2? = null
                    if (!F_2.areEqual(drmConfiguration, null)) {
                        drmManager = DefaultDrmSessionManagerProvider().get(mediaItem)
                    }
                    drmManager!!
                }
            } else {
                p_2.DRM_UNSUPPORTED
            }
            // 1048576 is 1024 * 1024.
            progressiveFactory.setDrmSessionManagerProvider { drmSessionManager }.setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem)
        } else {
            val factory = dataSourceFactory ?: return
            val extractorsFactory = DefaultExtractorsFactory()
            val progressiveFactory = S_2(factory, extractorsFactory)
            val lock = Any()
            val loadErrorPolicy = v_2()
            val mediaItem = Q_2.fromUri(uri)
            val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
            val drmSessionManager: p_2 = if (drmConfiguration != null && F_2.SDK_INT >= 18) {
                synchronized(lock) {
                    var drmManager: p_2? = null
                    if (!F_2.areEqual(drmConfiguration, null)) {
                        drmManager = DefaultDrmSessionManagerProvider().get(mediaItem)
                    }
                    drmManager!!
                }
            } else {
                p_2.DRM_UNSUPPORTED
            }
            progressiveFactory.setDrmSessionManagerProvider { drmSessionManager }.setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem)
        }
        player?.repeatMode = o_2.REPEAT_MODE_ONE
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
        // -9223372036854775807L is Long.MIN_VALUE + 1. It is passed as the position for the
        // current p() index.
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
