// Stand-in for the publisher's language-onboarding library models (com.language_onboard): the
// languages it offers, an entry of its language list, and an onboarding page.
package com.language_onboard.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

enum class Language(val countryCode: String, val displayName: String) {
    ENGLISH("en", "English"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    GERMAN("de", "Deutsch"),
    PORTUGUESE("pt", "Português"),
    HINDI("hi", "हिन्दी"),
    INDONESIAN("in", "Bahasa Indonesia"),
    ARABIC("ar", "العربية"),
}

data class LanguageItem(val language: Language, var isCheck: Boolean = false)

/** An onboarding page: "image" or "advertisement", with the native ad layout for the latter. */
@Parcelize
data class OnboardingItem(val type: String, val image: Int = 0, val nativeAdsLayoutRes: Int = 0) : Parcelable
