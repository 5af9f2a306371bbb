package settings

import config.AdConfig

/** The process-wide ad switch: MainApplication sets it at start, the ad entry points read it. */
object AdSettings {
    @JvmStatic
    var config: AdConfig? = null

    /** Ads run only when a config is set and it is enabled. */
    @JvmStatic
    fun isEnabled(): Boolean = config?.enabled == true
}
