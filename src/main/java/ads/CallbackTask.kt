/*
 * Runs the stored Action when executed; types 3 and 4 pass it to P_2 methods, and every other type
 * calls it directly.
 */
package ads

import callbacks.Action
import com.inmobi.media.P_2

class CallbackTask(
    val type: Int,
    val callback: Action,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> callback()
            1 -> callback()
            2 -> callback()
            3 -> P_2.b(callback)
            4 -> P_2.a(callback)
            else -> callback()
        }
    }
}
