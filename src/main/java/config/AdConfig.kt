package config

/** The app's ad configuration, as MainApplication builds it. */
class AdConfig {
    var enabled: Boolean = true

    companion object {
        /** The process's ad switch (AdSettings) as a number: 1 when ads run, 0 when they are off. */
        @JvmStatic
        val value: Int
            get() = if (settings.AdSettings.isEnabled()) 1 else 0
    }
}
