package functions

/** A click or item callback: takes the item, its result is not used. */
typealias Callback = (Any?) -> Any?

/** A value supplier. */
typealias Action = () -> Any?
