/*
 * Singleton zero-argument function that returns a new, empty ConcurrentHashMap on each call, typed
 * as Any.
 */
package ads.core

import java.util.concurrent.ConcurrentHashMap

public class CacheMapFactory private constructor() : () -> Any {
    companion object {
        public val instance: CacheMapFactory = CacheMapFactory()
    }

    override fun invoke(): Any {
        return ConcurrentHashMap<Any, Any>()
    }
}
