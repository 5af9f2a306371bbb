package ads.core

import android.content.Context

/**
 * Each call builds a new AdManager from the given Context.
 */
object ContextToAdManagerFactory: (Context) -> AdManager {
    override fun invoke(c: Context) = AdManager(c)
}
