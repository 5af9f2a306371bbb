// Stand-in for myTarget's debug logger.
package app.logging

import android.util.Log

object MyTargetLog {
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag ?: "myTarget", message)
    }
}
