/*
 * Creates a new StateHolder on each call; instance is a shared zero-argument factory.
 */
package ads.core

import kotlin.jvm.internal.Lambda

class DefaultInstanceFactory(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return StateHolder()
    }

    companion object {
        @JvmField
        val instance = DefaultInstanceFactory(0)
    }
}
