/*
 * Creates a new SessionHolder on each call; instance is a shared zero-argument factory.
 */
package ads.core

import kotlin.jvm.internal.Lambda

class SessionFactory(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return SessionHolder()
    }

    companion object {
        @JvmField
        val instance = SessionFactory(0)
    }
}
