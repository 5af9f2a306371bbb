package app.ads

import android.content.Context
import android.view.View

/** Native ad view trees kept per unit key, to be recycled when their ad is gone. */
class NativeViewCache(val context: Context) {
    val views = HashMap<String, View>()
}
