/*
 * Creates a new SessionState on each call; instance is a shared zero-argument factory.
 */
package ads.core

import kotlin.jvm.internal.Lambda

class StateFactory(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return SessionState()
    }

    companion object {
        @JvmField
        val instance = StateFactory(0)
    }
}
