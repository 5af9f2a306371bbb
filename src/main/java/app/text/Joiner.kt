/*
 * Joins the string forms of elements with a separator between neighbours, and also acts as a Gson
 * object constructor that always fails.
 */
package app.text

import java.io.IOException
import java.util.Objects

class Joiner(val separator: String, val kind: Int) : com.google.gson.internal.ObjectConstructor<Any> {
    companion object {
        fun onComma() = Joiner(','.toString(), 0)
        fun on(separator: String) = Joiner(separator, 0)
    }

    /**
     * Builds into a fresh StringBuilder, so an empty iterable yields an empty string and a single
     * element yields itself with no separator.
     */
    fun join(parts: Iterable<*>): String {
        val appendable = StringBuilder()
        appendTo(appendable, parts.iterator())
        return appendable.toString()
    }

    fun appendTo(appendable: StringBuilder, parts: Iterator<*>) {
        try {
            if (parts.hasNext()) {
                // A null element throws NullPointerException, and any parts appended before it
                // stay in the builder.
                val first = Objects.requireNonNull(parts.next())
                appendable.append(if (first is CharSequence) first else first.toString())
                while (parts.hasNext()) {
                    appendable.append(separator)
                    val next = Objects.requireNonNull(parts.next())
                    appendable.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (impossible: IOException) {
            throw AssertionError(impossible)
        }
    }

    override fun construct(): Any {
        // Every construct call throws, with the separator as the exception message.
        throw com.google.gson.JsonIOException(separator)
    }

    override fun toString(): String {
        return when (kind) {
            3 -> separator
            else -> super.toString()
        }
    }
}
