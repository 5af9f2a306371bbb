/*
 * Pairs an emoji string with a text string, used as EmojiConfig.trueEmoji; both default empty.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EmojiRandom(
    val emoji: String = "",
    val text: String = ""
) : Parcelable
