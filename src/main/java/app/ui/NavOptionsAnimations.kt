/*
 * Supplies navigation option builders, chosen by kind. Kinds 0 and 2 set the four nav animations
 * on an AnimBuilder, kind 1 applies those animations to a NavOptionsBuilder, and any other kind
 * makes a popUpTo inclusive.
 */
package app.ui

import androidx.navigation.AnimBuilder
import com.ixlefen.craze.challenge.funfest.filters.R
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavOptionsAnimations(
    private val kind: Int
) : (Any?) -> Unit {
    companion object {
        val ANIM_FACTORY = NavOptionsAnimations(0)
        val NAV_OPTIONS_FACTORY = NavOptionsAnimations(1)
        /**
         * Kind 3 falls to the else branch, and SLIDE_ANIM_FACTORY behaves exactly like
         * ANIM_FACTORY.
         */
        val POP_UP_FACTORY = NavOptionsAnimations(3)
        val SLIDE_ANIM_FACTORY = NavOptionsAnimations(2)
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0, 2 -> {
                val animBuilder = value as AnimBuilder
                animBuilder.enter = R.anim.nav_enter
                animBuilder.exit = R.anim.nav_exit
                animBuilder.popEnter = R.anim.nav_pop_enter
                animBuilder.popExit = R.anim.nav_pop_exit
                return Unit
            }
            1 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.anim(ANIM_FACTORY)
                return Unit
            }
            else -> {
                val popUpToBuilder = value as PopUpToBuilder
                popUpToBuilder.inclusive = true
                return Unit
            }
        }
    }
}
