package tracking

/** One key's native-ad time on screen: the running session's start (0: none) and the total in seconds. */
class TrackingSession(var startTime: Long = 0L, var totalDuration: Long = 0L)

/** The native ads being timed on screen, by "<fragment>_<unit>" (NativeAdViewTracker stops them). */
object TrackingRegistry {
    @JvmStatic
    val sessions = HashMap<String, TrackingSession>()

    @JvmStatic
    fun start(key: String) {
        sessions.getOrPut(key) { TrackingSession() }.startTime = System.currentTimeMillis()
    }
}
