/*
 * Keeps a navigation bar's checked item in step with the nav controller's destination. The bar is
 * held weakly. Once it is collected, the listener unregisters itself at the next destination
 * change.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class MenuItemCheckListener(
    private val menuRef: WeakReference<NavigationBarView>,
    private val navController: NavHostController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val navigationBarView = menuRef.get()
        if (navigationBarView == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        // Dialogs and other floating destinations leave the previous selection in place.
        if (destination is FloatingWindow) {
            return
        }
        val menu = navigationBarView.menu
        var i = 0
        val size = menu.size()
        while (i < size) {
            val item = menu.getItem(i)
            val itemId = item.itemId
            // Checks the item if the destination or one of its parents has its id
            for (parent in destination.hierarchy) {
                // The first match ends the search. For example, a destination inside a graph whose
                // id equals an item's id checks that item through the graph's entry.
                if (parent.id == itemId) {
                    item.isChecked = true
                    break
                }
            }
            i++
        }
    }
}
