package com.ixlefen.craze.challenge.funfest.filters.data.model

import com.squareup.moshi.Json as j_2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a no-argument Sound has duration 0L.
 */
@Keep
@Parcelize
data class Sound(
    @j_2(name = "id") val id: String = "",
    @j_2(name = "name") val name: String = "",
    @j_2(name = "sound_url") val url: String = "",
    @j_2(name = "duration") val duration: Long = 0L
) : Parcelable
