package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The language screen's argument: whether the toolbar's back is offered (from the settings). */
data class LanguageFragmentAppArgs(val enableIconBack: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean("enableIconBack", enableIconBack) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageFragmentAppArgs =
            LanguageFragmentAppArgs(bundle.getBoolean("enableIconBack", false))
    }
}
