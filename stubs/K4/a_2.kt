// Stand-in for the Facebook SDK's crash shield (obfuscated K4.a_2): a class whose code threw is
// switched off, and later calls into it are skipped.
package K4

import android.util.Log

object a_2 {
    private val crashed = HashSet<Class<*>>()

    /** Is the class switched off? */
    @JvmStatic
    fun b(owner: Class<*>): Boolean = synchronized(crashed) { owner in crashed }

    /** Switches the class off after it threw. */
    @JvmStatic
    fun a(owner: Class<*>, error: Throwable) {
        synchronized(crashed) { crashed.add(owner) }
        Log.w("CrashShield", "disabled ${owner.name}", error)
    }
}
