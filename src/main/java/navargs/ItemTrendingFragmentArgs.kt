/*
 * Moves a trending page's Category in and out of a Bundle under the key "category"; fromBundle
 * throws IllegalArgumentException when the key is missing.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category

/** A trending page's argument: the category whose videos it lists. */
data class ItemTrendingFragmentArgs(val category: Category) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("category", category) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ItemTrendingFragmentArgs {
            bundle.classLoader = ItemTrendingFragmentArgs::class.java.classLoader
            // Reads the parcelable by its class through BundleCompat, after the class loader above
            // is set so that Category can be unmarshalled.
            val category = BundleCompat.getParcelable(bundle, "category", Category::class.java)
                ?: throw IllegalArgumentException("Required argument \"category\" is missing")
            return ItemTrendingFragmentArgs(category)
        }
    }
}
