// Stand-in for Facebook SDK app-event internals (com.facebook.appevents): the flush reasons, the
// event logger (under its obfuscated name), and the event queue. Nothing reaches the network, so a
// flush keeps the events queued and only records why it was asked for.
package com.facebook.appevents

enum class FlushReason { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }

/** The app-event logger a merged Runnable is bound to. */
class l_2(val applicationId: String)

/** The app-event queue: flushAndWait would send the queued events. */
object AppEventQueue {
    @Volatile
    var lastFlushReason: FlushReason? = null
        private set

    @JvmStatic
    fun flushAndWait(reason: FlushReason) {
        lastFlushReason = reason
    }
}
