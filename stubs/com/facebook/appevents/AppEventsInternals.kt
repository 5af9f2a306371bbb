// Stand-in for Facebook SDK app-event internals (com.facebook.appevents, obfuscated names): the
// flush reasons, the event logger, and the event queue. Nothing reaches the network, so a flush
// keeps the events queued and only records why it was asked for.
package com.facebook.appevents

enum class n_2 { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }

/** The app-event logger a merged Runnable is bound to. */
class l_2(val applicationId: String)

object f_2 {
    @Volatile
    var lastFlushReason: n_2? = null
        private set

    @JvmStatic
    fun d(reason: n_2) {
        lastFlushReason = reason
    }
}
