package app.text

import Gb.B_2
import Gb.G_2

import La.x0_2

import Za.z_2

import db.J_2

import java.lang.reflect.Array
import java.util.Arrays

import app.nav.v_2

/**
 * kind picks the mode: 0 (name constructor) builds the "name{k=v, ...}" text, 1 holds
 * type-resolution context in the same fields.
 */
class ToStringHelper {
    var kind: Int
    val name: Any?
    val skipNulls: Boolean
    val head: Any?
    var tail: Any?
    val skipEmpty: Boolean

    constructor(sa: Sa.a_2, skipNulls: Boolean, j: D0.j_2, b: Za.b_2) : this(sa, skipNulls, j, b, false)

    constructor(name: String, ignored: Int) : this(name)

    constructor(name: String) {
        kind = 0
        head = d5.b_2()
        // head is a sentinel: printing starts at its successor, so head itself is never shown.
        tail = head
        skipNulls = false
        skipEmpty = false
        this.name = name
    }

    constructor(sa: Sa.a_2, skipNulls: Boolean, j: D0.j_2, b: Za.b_2, skipEmpty: Boolean) {
        kind = 1
        name = sa
        this.skipNulls = skipNulls
        head = j
        tail = b
        this.skipEmpty = skipEmpty
    }

    companion object {
        // Adds the node and, depth first, everything the children function yields for it
        @JvmStatic
        fun flatten(node: Any?, out: ArrayList<Any?>, children: v_2) {
            out.add(node)
            val nested = children.invoke(node) as Iterable<*>?
            if (nested != null) {
                for (child in nested) {
                    flatten(child, out, children)
                }
            }
        }

        @JvmStatic
        fun typeParameterQualifiers(type: Jb.i_2): hb.g_2? {
            if (type !is J_2) {
                return null
            }
            val bounds = e2.f_2.n0(type)
            // When every bound satisfies E0, no qualifier is produced.
            if (bounds.all { e2.f_2.E0(it as Jb.e_2) }) {
                return null
            }
            // Bounds with their own nullability are used as they are. Otherwise the u0 results are
            // used, and with neither there is no qualifier.
            val effective: List<*> = when {
                bounds.any { nullabilityOf(it as Jb.e_2) != null } -> bounds
                bounds.any { x0_2.u0(it as B_2) != null } -> bounds.mapNotNull { x0_2.u0(it as B_2) }
                else -> return null
            }
            val qualifier = if (effective.any { !e2.f_2.M0(it as Jb.e_2) }) {
                hb.f_2.NOT_NULL
            } else {
                hb.f_2.NULLABLE
            }
            // The second argument is true only when the mapped list replaced the bounds, which the
            // identity check detects.
            return hb.g_2(qualifier, effective !== bounds)
        }

        @JvmStatic
        fun classNameOf(type: G_2): pb.e_2? {
            val descriptor = type.x0().g()
            return if (descriptor is Ra.f_2) sb.e_2.g(descriptor) else null
        }

        @JvmStatic
        fun nullabilityOf(type: Jb.e_2): hb.f_2? {
            // Falls back to p(type) when m gives nothing; the !! throws if p also gives null.
            val primary = e2.f_2.m(type)?.let { e2.f_2.S0(it) } ?: e2.f_2.p(type)!!
            if (e2.f_2.K0(primary)) {
                return hb.f_2.NULLABLE
            }
            val secondary = e2.f_2.m(type)?.let { e2.f_2.H1(it) } ?: e2.f_2.p(type)!!
            // Null means neither check settled nullability.
            return if (!e2.f_2.K0(secondary)) hb.f_2.NOT_NULL else null
        }
    }

    fun qualifierResolver(): Za.d_2 {
        return ((head as D0.j_2).b as cb.a_2).q
    }

    fun flattenType(type: Jb.e_2): ArrayList<Any?> {
        val instance = Hb.p_2.a
        val value = ((head as D0.j_2).a as pa.g_2<*>).value as z_2
        val resolver = qualifierResolver()
        val annotated = resolver.b(value, (type as B_2).annotations)
        val root = hb.a_2(type, annotated, null)
        val children = v_2(10, this, instance)
        val list = ArrayList<Any?>(1)
        flatten(root, list, children)
        return list
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                val skipNulls = skipNulls
                val skipEmpty = skipEmpty
                val stringBuilder = StringBuilder(32)
                stringBuilder.append(name as String)
                stringBuilder.append('{')
                var entry = (head as d5.b_2).d as d5.b_2?
                var str = ""
                while (entry != null) {
                    val c = entry.c
                    // Nulls are dropped only with skipNulls, and empty values only with skipEmpty.
                    val skip = if (c == null) {
                        skipNulls
                    } else {
                        skipEmpty && when (c) {
                            is CharSequence -> c.length == 0
                            is Collection<*> -> c.isEmpty()
                            is Map<*, *> -> c.isEmpty()
                            is p7.j_2 -> !c.b()
                            else -> c.javaClass.isArray && Array.getLength(c) == 0
                        }
                    }
                    if (!skip) {
                        stringBuilder.append(str)
                        // An entry without a key prints its value alone.
                        val k = entry.b as String?
                        if (k != null) {
                            stringBuilder.append(k)
                            stringBuilder.append('=')
                        }
                        // Wrapping in a one-element array lets deepToString print primitive and
                        // nested arrays; the outer brackets are then cut off. For example,
                        // int[]{1, 2} gives "[[1, 2]]", which becomes "[1, 2]".
                        if (c != null && c.javaClass.isArray) {
                            val text = Arrays.deepToString(arrayOf(c))
                            stringBuilder.append(text, 1, text.length - 1)
                        } else {
                            stringBuilder.append(c)
                        }
                        // Set only after a printed entry, so skipped entries leave no stray ", ".
                        str = ", "
                    }
                    entry = entry.d as d5.b_2?
                }
                return stringBuilder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
