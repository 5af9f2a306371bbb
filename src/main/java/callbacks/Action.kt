package callbacks

/** The ad callbacks' name for a plain action. */
typealias Action = functions.Action
