// Stand-in for myTarget's debug logger (named ImageLoader in the decompiled copy).
package imaging

import android.util.Log

object ImageLoader {
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag ?: "myTarget", message)
    }
}
