package media.player

import B6.k_2
import B6.r_2
import B6.t_2
import B6.v_2
import D6.F_2
import E5.p_2
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import b6.S_2
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R
import java.util.Collections
import z5.Q_2
import z5.n_2
import z5.o_2
import z5.w_2

class VideoPlayerController(val context: Context) {

    var player: w_2? = null

    fun attachClickListener(videoView: ViewGroup) {
        videoView.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 10))
    }

    var offline = false
    fun getOrCreatePlayer(offline: Boolean): o_2? {
        this.offline = offline
        if (player == null) {
            val builder = n_2(context)
            // The builder may only be built once
            com.facebook.appevents.h_2.n(!builder.t)
            builder.t = true
            player = w_2(builder)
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
                F_2.H(
                    context,
                    context.getString(R.string.app_name)
                )
            )
        } else {
            val cacheFactory = C6.e_2()
            cacheFactory.a = MainApplication.simpleCache
            val httpFactory = t_2()
            httpFactory.b = F_2.H(context, context.getString(R.string.app_name))
            // Replace all default request properties with the GitHub headers
            val requestProperties = httpFactory.a
            // The map is cleared and refilled under the lock of requestProperties. Other users of
            // that lock then see either the old set or the full new set, never a partial one.
            synchronized(requestProperties) {
                requestProperties.d = null
                (requestProperties.c as MutableMap<String, String>).clear()
                (requestProperties.c as MutableMap<String, String>).putAll(headers)
            }
            cacheFactory.e = httpFactory
            cacheFactory
        }
    }

    var started = false
    var listener: Ca.a_2? = null

    var stateListener: Ca.d_2? = null

    fun prepareMedia(url: String) {
        val uri = Uri.parse(url)
        // The offline branch builds its own r_2 and ignores dataSourceFactory. The online branch
        // needs dataSourceFactory, and returns without touching the player if it is null.
        val mediaSource = if (offline) {
            val localFactory = r_2(context)
            val extractorsFactory = F5.j_2()
            val progressiveFactory = v5.g_2(extractorsFactory, 12)
            val lock = Any()
            val loadErrorPolicy = v_2()
            val mediaItem = Q_2.b(uri)
            val drmConfiguration = mediaItem.c.d
            val drmSessionManager: p_2 = if (drmConfiguration != null && F_2.a >= 18) {
                synchronized(lock) {
                    var drmManager: com.google.android.exoplayer2.drm.b_2? = null
                    if (!F_2.a(drmConfiguration, null)) {
                        drmManager = E5.g_2.a(drmConfiguration)
                    }
                    drmManager!!
                }
            } else {
                p_2.a
            }
            // 1048576 is 1024 * 1024.
            S_2(mediaItem, localFactory, progressiveFactory, drmSessionManager, loadErrorPolicy, 1048576)
        } else {
            val factory = dataSourceFactory ?: return
            val extractorsFactory = F5.j_2()
            val progressiveFactory = v5.g_2(extractorsFactory, 12)
            val lock = Any()
            val loadErrorPolicy = v_2()
            val mediaItem = Q_2.b(uri)
            val drmConfiguration = mediaItem.c.d
            val drmSessionManager: p_2 = if (drmConfiguration != null && F_2.a >= 18) {
                synchronized(lock) {
                    var drmManager: com.google.android.exoplayer2.drm.b_2? = null
                    if (!F_2.a(drmConfiguration, null)) {
                        drmManager = E5.g_2.a(drmConfiguration)
                    }
                    drmManager!!
                }
            } else {
                p_2.a
            }
            S_2(mediaItem, factory, progressiveFactory, drmSessionManager, loadErrorPolicy, 1048576)
        }
        player?.K(1)
        player?.let {
            it.T()
            it.H(Collections.singletonList(mediaSource), true)
        }
        player?.D()
        // Every call adds another PlayerEventListener. Preparing twice leaves two listeners
        // attached.
        player?.let {
            it.l.c(PlayerEventListener(this, url))
        }
    }


    fun pause() {
        player?.J(false)
    }



    fun release() {
        // Clearing player makes the next getOrCreatePlayer build a new player and a new data
        // source factory.
        player?.E()
        player = null
    }

    fun playVideo(videoUrl: String) {
        started = false
        // -9223372036854775807L is Long.MIN_VALUE + 1. It is passed as the position for the
        // current p() index.
        player?.e(player!!.p(), -9223372036854775807L, false)
        player?.J(true)
        if (player == null) {
            prepareMedia(videoUrl)
        } else {
            player?.e(player!!.p(), -9223372036854775807L, false)
            player?.J(true)
        }
    }

    companion object{
        val headers: HashMap<String, String>
        /**
         * This runs once per process, on first use of the companion. The headers are fixed after
         * that, even if the remote values change later.
         */
        init {
            val remoteConfig = (com.facebook.applinks.b_2.s(C2.f_2(6)).value as T2.b_2).a()
            val parameterHandler = remoteConfig.g
            val activatedConfigs = parameterHandler.c
            // The token is read from activatedConfigs first, then from parameterHandler.d. If
            // neither has it, the token is an empty string and the Authorization header is still
            // added.
            var token = g8.i_2.b(activatedConfigs, "github_token")
            if (token != null) {
                parameterHandler.a(activatedConfigs.c(), "github_token")
            } else {
                token = g8.i_2.b(parameterHandler.d, "github_token")
                if (token == null) {
                    g8.i_2.c("github_token", "String")
                    token = ""
                }
            }
            headers = hashMapOf(
                "Accept" to "application/vnd.github.v3.raw",
                "Authorization" to "token $token"
            )
        }
    }
}
