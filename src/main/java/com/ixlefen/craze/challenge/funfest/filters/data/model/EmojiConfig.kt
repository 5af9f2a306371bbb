/*
 * Holds one emoji-challenge setup that Moshi reads from JSON and that can be passed between
 * Android components as a Parcelable. textAlign and predictType stay raw strings and become enums
 * only when the two converters below are called.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import com.squareup.moshi.Json

import android.os.Parcelable

import androidx.annotation.Keep

import enums.PredictType

import enums.TextAlign

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EmojiConfig(
    @Json(name = "emojis_per_line") val emojiPerLine: Int = 0,
    @Json(name = "text_align") val textAlign: String = "center",
    @Json(name = "true_emoji") val trueEmoji: EmojiRandom = EmojiRandom(),
    @Json(name = "prediction_type") val predictType: String = "month_emoji_1",
    @Json(name = "emojis") val emojis: List<Emoji> = emptyList(),
    val thumb: String = "",
    val soundUrl: String = "",
) : Parcelable {
    /**
     * Only "left" gives LEFT; "center" and every other string fall back to CENTER.
     */
    fun toTextAlign(): TextAlign {
        return when (textAlign) {
            "left" -> TextAlign.LEFT
            "center" -> TextAlign.CENTER
            else -> TextAlign.CENTER
        }
    }

    /**
     * Unrecognized strings fall back to MONTH_EMOJI_I, the same result as the field's default
     * "month_emoji_1".
     */
    fun toPredictType(): PredictType {
        return when (predictType) {
            "month_emoji_1" -> PredictType.MONTH_EMOJI_I
            "month_emoji_2" -> PredictType.MONTH_EMOJI_II
            "tap_tap" -> PredictType.TAP_TAP
            "emoji_future" -> PredictType.EMOJI_FUTURE
            else -> PredictType.MONTH_EMOJI_I
        }
    }
}
