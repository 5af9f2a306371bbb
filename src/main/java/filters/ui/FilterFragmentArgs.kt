/*
 * Carries the filter screen's required `currentIndex` navigation argument and rebuilds it from a
 * `Bundle`.
 */
package filters.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterFragmentArgs(
    val currentIndex: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterFragmentArgs {
            bundle.classLoader = FilterFragmentArgs::class.java.classLoader
            val currentIndex : Int
            // `getInt` returns 0 for an absent key, so without this check a missing argument would
            // pass as a real index 0.
            if (bundle.containsKey("currentIndex")) {
                currentIndex = bundle.getInt("currentIndex")
            } else {
                throw IllegalArgumentException("Required argument \"currentIndex\" is missing and does not have an android:defaultValue")
            }
            return FilterFragmentArgs(currentIndex)
        }
    }
}
