// Stand-in for InMobi SDK internals (com.inmobi.media, obfuscated names) that the app's merged
// Runnables and click listeners call. Ads never fill and nothing reaches the network: a request
// fails at once, a load ends with NO_FILL, and a click on an ad view is only counted.
package com.inmobi.media

import actions.Action
import actions.Callback
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import java.io.File
import java.util.concurrent.Executors
import org.json.JSONObject

/** Web asset cache: applies a cache config; a disabled cache is emptied. */
class Ac_2 {
    var config: AdConfig.WebAssetCacheConfig? = null
    var directory: File? = null

    companion object {
        @JvmStatic
        fun a(config: AdConfig.WebAssetCacheConfig, cache: Ac_2, context: Context) {
            val dir = File(context.cacheDir, "inmobi_web_assets")
            if (!config.enabled) dir.deleteRecursively()
            cache.config = config
            cache.directory = dir
        }
    }
}

/** Config fetcher: hands a received config to its consumer and remembers it. */
class C9_2 {
    var lastConfig: JSONObject? = null

    companion object {
        @JvmStatic
        fun a(fetcher: C9_2, consumer: S5_2, config: JSONObject) {
            fetcher.lastConfig = config
            consumer.config = config
        }
    }
}

/** Consumer of a fetched config. */
class S5_2 {
    var config: JSONObject? = null
}

/** An ad object: its state, and what a load ended with. */
class w0_2 {
    var status: InMobiAdRequestStatus? = null
    var loading = false

    companion object {
        /** Runs the supplier and hands what it returned to the callback. */
        @JvmStatic
        fun a(ad: w0_2, supplier: Action, callback: Callback) {
            callback.invoke(supplier.invoke())
        }
    }
}

/** Load listener relay: records the end of a load on the ad and on itself. */
class Kb_2 {
    var failures = 0

    companion object {
        @JvmStatic
        fun a(ad: w0_2, relay: Kb_2, status: InMobiAdRequestStatus) {
            ad.loading = false
            ad.status = status
            relay.failures++
        }
    }
}

/** Unified-id fetch result delivery. */
object Nb_2 {
    @JvmStatic
    fun b(listener: InMobiUnifiedIdInterface, response: JSONObject?, error: Error?) {
        listener.onFetchCompleted(response, error)
    }
}

/** A task a timer runs. */
class N1_2(private val action: Runnable) : Runnable {
    override fun run() = action.run()
}

/** Timer: runs its task after delayMs on the given handler. */
class T1_2(val delayMs: Long) {
    companion object {
        @JvmStatic
        fun a(task: N1_2, timer: T1_2, handler: Handler) {
            handler.postDelayed(task, timer.delayMs)
        }
    }
}

/** Receives the outcome of a network request: an HTTP code, or -1 when none was made. */
fun interface jb_2 {
    fun onResult(code: Int, body: String?)
}

/** Network client: there is no network here, so every request fails at once. */
object eb_2 {
    @JvmStatic
    fun c(url: String, headers: Map<*, *>?, listener: jb_2) {
        listener.onResult(-1, null)
    }
}

/** Ad markup to prepare. */
class S9_2(val markup: String)

/** Markup preloader: keeps the markup and the application context to render it with later. */
class i5_2 {
    var pending: S9_2? = null
    var appContext: Context? = null

    companion object {
        @JvmStatic
        fun a(preloader: i5_2, markup: S9_2, context: Context) {
            preloader.pending = markup
            preloader.appContext = context.applicationContext
        }
    }
}

/** A native asset: the view that shows it, if any was made. */
class D7_2(val view: View?)

/** A clickable native element. */
class W6_2(val name: String)

/** Native renderer: places asset views in their parent and counts clicks on elements. */
class x7_2 {
    var clicks = 0
    var lastClicked: W6_2? = null

    companion object {
        @JvmStatic
        fun a(renderer: x7_2, asset: D7_2, parent: ViewGroup) {
            val view = asset.view ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            parent.addView(view)
        }

        @JvmStatic
        fun a(renderer: x7_2, element: W6_2, view: View) {
            renderer.clicks++
            renderer.lastClicked = element
        }
    }
}

/** A native asset view that layout moves between containers. */
class b7_2(val view: View)

/** Native layout: moves an asset view out of secondary into container at position. */
class k7_2 {
    companion object {
        @JvmStatic
        fun a(layout: k7_2, position: Int, container: ViewGroup, secondary: ViewGroup, asset: b7_2) {
            secondary.removeView(asset.view)
            (asset.view.parent as? ViewGroup)?.removeView(asset.view)
            container.addView(asset.view, position.coerceIn(0, container.childCount))
        }
    }
}

/** Native ad click handlers (three ad formats): a click is counted; there is no ad to open. */
class Y7_2 {
    var clicks = 0

    companion object {
        @JvmStatic
        fun a(ad: Y7_2, view: View) {
            ad.clicks++
        }
    }
}

class b2_2 {
    var clicks = 0

    companion object {
        @JvmStatic
        fun a(ad: b2_2, view: View) {
            ad.clicks++
        }
    }
}

class z6_2 {
    var clicks = 0

    companion object {
        @JvmStatic
        fun a(ad: z6_2, view: View) {
            ad.clicks++
        }
    }
}

/** Retry timer: counts its runs until it gives up after maxRuns. */
class A2_2(val maxRuns: Int) {
    var runs = 0
    val exhausted get() = runs >= maxRuns

    companion object {
        @JvmStatic
        fun a(timer: A2_2) {
            if (!timer.exhausted) timer.runs++
        }
    }
}

/** Ad session: ended once, stamped with the end time. */
class C1_2 {
    var endedAt = 0L

    companion object {
        @JvmStatic
        fun a(session: C1_2) {
            if (session.endedAt == 0L) session.endedAt = System.currentTimeMillis()
        }
    }
}

/** Callback dispatch: a runs the callback on the main thread, b on the SDK's worker thread. */
object P_2 {
    private val main = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun a(callback: () -> Any?) {
        main.post { callback() }
    }

    @JvmStatic
    fun b(callback: () -> Any?) {
        worker.execute { callback() }
    }
}
