package app.startup

/** The ad code's one-time start: made once, when the first ad class is used. */
class AdsInitializer {
    companion object {
        @JvmStatic
        var instance: AdsInitializer? = null
    }
}
