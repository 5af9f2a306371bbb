// Stand-in for Facebook SDK internals (com.facebook.internal, obfuscated names) that the app's
// merged listener and Runnable call: the SDK's web dialog, a one-shot work item, and a cache-key
// lookup. Nothing reaches the network.
package com.facebook.internal

import android.app.Dialog
import android.content.Context
import java.security.MessageDigest

/** The SDK's web dialog; its cancel button cancels it. */
class S_2(context: Context) : Dialog(context)

/** A work queue item: its task runs once. */
class q_2(private val task: Runnable) {
    var done = false
        private set

    companion object {
        @JvmStatic
        fun g(item: q_2) {
            if (item.done) return
            item.done = true
            item.task.run()
        }
    }
}

/** A pending cache-key request: the URL to key, and who receives the key. */
class t_2(@JvmField val a: Receiver, @JvmField val b: String) {
    fun interface Receiver {
        fun e(key: String)
    }
}

/** Cache keys: the SHA-1 of the URL, in hex. */
object u_2 {
    @JvmStatic
    fun b(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
