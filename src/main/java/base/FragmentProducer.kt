package base

import androidx.fragment.app.Fragment

/**
 * Supplies a screen's own values to its lazies: its arguments (kinds 6 and 15), for its navigation
 * arguments, or the screen itself (7 and 16), as the owner of its view model.
 */
class FragmentProducer<T>(private val fragment: Fragment, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        6, 15 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    } as T
}
