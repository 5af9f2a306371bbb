// Stand-in for the Facebook SDK's crash shield (com.facebook.internal.instrument.crashshield): an
// object (here a class) whose code threw is switched off, and later calls into it are skipped.
package com.facebook.internal.instrument.crashshield

import android.util.Log

object CrashShieldHandler {
    private val crashingObjects = HashSet<Any>()

    /** Is the object switched off? */
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = synchronized(crashingObjects) { o in crashingObjects }

    /** Switches the object off after its code threw. */
    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) {
        synchronized(crashingObjects) { crashingObjects.add(o) }
        Log.w("CrashShield", "disabled $o", e)
    }
}
