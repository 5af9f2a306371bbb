/*
 * Wraps a language with a mutable isCheck flag that is toggled in place.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

import enums.Language2

@Keep
data class LanguageSelector(
    val language: Language2,
    var isCheck: Boolean = false,
)
