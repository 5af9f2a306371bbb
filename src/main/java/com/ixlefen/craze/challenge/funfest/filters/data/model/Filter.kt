/*
 * Describes a filter card by its thumbnail path, the emoji setups it offers and a selected flag,
 * and infers its trending category from the path.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Filter(
    val thumb: String = "",
    val emojiConfig: List<EmojiConfig> = emptyList(),
    val selected: Boolean = false
) : Parcelable {
    /**
     * Tests whether thumb contains each folderName in this fixed order, so the first match wins.
     * If one folder name contains another, the earlier check takes it. Returns null when none
     * match.
     */
    fun toType() = when {
        thumb.contains(TypeTrending.FACE.folderName) -> TypeTrending.FACE
        thumb.contains(TypeTrending.DANCE.folderName) -> TypeTrending.DANCE
        thumb.contains(TypeTrending.MIMIC.folderName) -> TypeTrending.MIMIC
        thumb.contains(TypeTrending.PREDICT.folderName) -> TypeTrending.PREDICT
        thumb.contains(TypeTrending.IMITATION.folderName) -> TypeTrending.IMITATION
        thumb.contains(TypeTrending.INSIDE_OUT.folderName) -> TypeTrending.INSIDE_OUT
        thumb.contains(TypeTrending.GOOD_OR_BAD.folderName) -> TypeTrending.GOOD_OR_BAD
        else -> null
    }
}
