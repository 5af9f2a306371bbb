// Stands for Guava's MoreObjects.ToStringHelper.ValueHolder, private in the served Guava: one
// entry of a toString list, b its name (null for a bare value), c its value, d the next entry.
package d5

class b_2 {
    @JvmField
    var b: String? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: b_2? = null
}
