// Stand-in for the language-onboarding library's language screen: its language list, the locale
// store it saves the choice in, and the step after the choice, which the app's screen supplies.
package com.language_onboard.ui.fragment.language

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.language_onboard.data.model.Language
import com.language_onboard.data.model.LanguageItem
import onboarding.adapter.LanguageAdapter

abstract class CommonLanguageFragment : Fragment() {
    val languageAdapter: Lazy<LanguageAdapter> = lazy {
        LanguageAdapter().apply { submitList(Language.entries.map { LanguageItem(it) }) }
    }
    val localeManager: Lazy<LocaleManager> = lazy { LocaleManager(requireContext().applicationContext) }

    abstract fun navigateNext()
}

class LocaleManager(val context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("language_onboard", Context.MODE_PRIVATE)
    }
}
