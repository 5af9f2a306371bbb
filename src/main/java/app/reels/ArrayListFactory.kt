/*
 * A zero-argument function object whose shared INSTANCE returns a new empty ArrayList on every
 * call.
 */
package app.reels

import java.util.ArrayList

import kotlin.jvm.internal.Lambda

class ArrayListFactory(
    arity: Int,
) : Lambda<Any>(arity), () -> Any {

    companion object {
        @JvmField
        val INSTANCE: ArrayListFactory = ArrayListFactory(0)
    }


    override fun invoke(): Any = ArrayList<Any>()
}
