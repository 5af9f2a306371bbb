/*
 * Describes one sound as Moshi reads it; the JSON key sound_url fills url, and missing keys keep
 * empty or zero defaults.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import com.squareup.moshi.Json

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Sound(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "sound_url") val url: String = "",
    @Json(name = "duration") val duration: Long = 0L
) : Parcelable
