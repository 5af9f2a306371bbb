// Stand-in for AppMetrica's activation config (see AppMetrica.kt).
package io.appmetrica.analytics

/**
 * Keeps only the API key; AppMetrica's real builder also takes further settings such as logging
 * and session timeout.
 */
class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build(): AppMetricaConfig = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
