package enums

import androidx.annotation.DrawableRes
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector

/**
 * The languages the app can be shown in: [code] is the locale code saved as pref_language_code,
 * [languageName] the English name logged with the choice, [displayName] the name in the language
 * itself and [icon] its flag. ENGLISH comes first, the default.
 */
enum class Language2(
    val code: String,
    val languageName: String,
    val displayName: String,
    @DrawableRes val icon: Int
) {
    ENGLISH("en", "English", "English", R.drawable.ic_flag_en),
    SPANISH("es", "Spanish", "Español", R.drawable.ic_flag_es),
    FRENCH("fr", "French", "Français", R.drawable.ic_flag_fr),
    PORTUGUESE("pt", "Portuguese", "Português", R.drawable.ic_flag_pt),
    GERMAN("de", "German", "Deutsch", R.drawable.ic_flag_de),
    HINDI("hi", "Hindi", "हिन्दी", R.drawable.ic_flag_hi);

    companion object {
        /** One row per language, in this order, with only the row at [checkedIndex] checked. */
        @JvmStatic
        fun getSelectors(checkedIndex: Int): List<LanguageSelector> =
            entries.mapIndexed { index, language -> LanguageSelector(language, index == checkedIndex) }
    }
}
