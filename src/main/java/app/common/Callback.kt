package app.common

/** The binders' name for a value callback. */
typealias Callback = functions.Callback
