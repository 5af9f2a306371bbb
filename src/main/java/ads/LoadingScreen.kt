package ads

/**
 * The loading screen (com.screen.LoadingActivity, request code 1001) shown before an interstitial:
 * whether it is up, so that whoever closes it first clears the flag and finishes it once.
 */
object LoadingScreen {
    @JvmStatic
    var isShowing = false

    /** The ad callbacks' name for the same flag: the screen is up and must be finished. */
    @JvmStatic
    var shouldFinish: Boolean
        get() = isShowing
        set(value) {
            isShowing = value
        }
}

typealias ActivityState = LoadingScreen
