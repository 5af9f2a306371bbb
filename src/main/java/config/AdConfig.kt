package config

/** The app's ad configuration, as MainApplication builds it. */
class AdConfig {
    var enabled: Boolean = true
}
