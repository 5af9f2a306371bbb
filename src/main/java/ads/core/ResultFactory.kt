/*
 * Creates a new HtmlAdPrefs on each call; instance is a shared zero-argument factory.
 */
package ads.core

import kotlin.jvm.internal.Lambda

class ResultFactory(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return HtmlAdPrefs()
    }

    companion object {
        @JvmField
        val instance = ResultFactory(0)
    }
}
