// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics:analytics), not served here:
// it keeps the activation config and sends nothing.
package io.appmetrica.analytics

import android.content.Context

object AppMetrica {
    @JvmStatic
    var config: AppMetricaConfig? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }
}
