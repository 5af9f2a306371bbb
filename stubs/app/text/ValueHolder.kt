// Stands for Guava's MoreObjects.ToStringHelper.ValueHolder, private in the served Guava: one
// entry of a toString list, its name (null for a bare value), its value and the next entry.
package app.text

class ValueHolder {
    @JvmField
    var name: String? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var next: ValueHolder? = null
}
