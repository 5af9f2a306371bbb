package analytics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment

/** The app's analytics events (written to the log: no analytics SDK is linked) and the links it opens. */
object EventLogger {
    private const val TAG = "Analytics"

    @JvmStatic
    fun logEvent(context: Context, event: String) {
        Log.d(TAG, "${context.javaClass.simpleName}: $event")
    }

    @JvmStatic
    fun logEvent(fragment: Fragment, event: String) {
        Log.d(TAG, "${fragment.javaClass.simpleName}: $event")
    }

    /** Opens [url] in the browser, logging [event] (with [params]) first; [onFailed] runs when nothing can open it. */
    @JvmStatic
    fun openUrl(context: Context, url: String, event: String?, params: Map<String, *>?, onFailed: Runnable?) {
        if (event != null) Log.d(TAG, "${context.javaClass.simpleName}: $event ${params.orEmpty()}")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.d(TAG, "no app opens $url")
            onFailed?.run()
        }
    }
}
