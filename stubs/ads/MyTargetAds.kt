// Stand-in for myTarget (VK Ads) SDK internals that the merged Runnable in dispatch/ uses. Nothing
// reaches the network: tracking URLs and beacons are dropped, an ad request ends without an ad.
package ads

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import callbacks.DispatchCallback
import java.util.UUID

/** Resolves a tracking URL: only http(s) URLs are kept; with trim, surrounding blanks go. */
object UrlResolver {
    @JvmStatic
    fun resolve(url: String?, trim: Boolean): String? {
        val value = (if (trim) url?.trim() else url) ?: return null
        return value.takeIf { it.startsWith("http://") || it.startsWith("https://") }
    }
}

/** Sends tracking pixels; with no network here it only logs what would have been sent. */
class Tracker {
    fun send(context: Context, url: String, headers: Map<String, String>?, done: Runnable?) {
        Log.d("Tracker", "not sent (no network): $url")
        done?.run()
    }
}

/** Sends the ad-context beacon; with no network here it only logs it. */
class Beacon(val retries: Int) {
    fun send(context: Context, url: String, token: String, done: Runnable?) {
        Log.d("Beacon", "not sent (no network): $url, ${token.length} chars")
        done?.run()
    }
}

class AdRequest(val slotId: Int)

class AdResponse(val banners: List<Any>)

/** How a request ended: an error message, or null when it succeeded. */
class LoadResult(val error: String?)

fun interface ResponseCallback {
    fun onResult(response: AdResponse?, result: LoadResult)
}

/** Loads ads for a slot; ads never fill, so every load ends with an empty response. */
class AdRequester {
    @JvmField
    var responseCallback: ResponseCallback? = null

    fun load(request: AdRequest, context: Context, callback: DispatchCallback) {
        callback.onLoaded(AdResponse(emptyList()), LoadResult("No ad for slot ${request.slotId}"))
    }
}

/** Holds the last snapshot of environment parameters (location, Wi-Fi, cells). */
class EnvironmentProvider {
    @JvmField
    var snapshot: EnvironmentSnapshot? = null
}

/** Reads the current Wi-Fi connection and the last scan; each stays null without permission. */
class WifiScanner(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    @JvmField
    val connectionInfo: WifiInfo? = runCatching { manager?.connectionInfo }.getOrNull()

    @JvmField
    val scanResults: List<ScanResult>? = runCatching { manager?.scanResults }.getOrNull()
}

/** One radio cell, sent as "type,id,level". */
open class CellSignal(val type: String, val id: String, val level: Int) {
    fun toParam() = "$type,$id,$level"
}

/** The cell the phone is registered on, known by its operator only. */
class ServingCell(operator: String) : CellSignal("serving", operator, 0)

/** The app install's identity, kept in the app's preferences. */
class AppIdentity {
    @JvmField
    val identifiers = Identifiers()

    class Identifiers {
        fun getInstanceId(context: Context): String {
            val prefs = context.getSharedPreferences("mytarget_prefs", Context.MODE_PRIVATE)
            return prefs.getString("instance_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("instance_id", it).apply() }
        }
    }

    companion object {
        @JvmField
        val shared = AppIdentity()
    }
}
