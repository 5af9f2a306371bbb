/*
 * Parcelable holder pairing an optional video with an optional native ad key; both default to
 * null, and isVideoNotNull reports whether a video is set.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoAds(
    val video: Video? = null,
    val nativeKey: String? = null
) : Parcelable {

    fun isVideoNotNull(): Boolean = video != null

    override fun toString(): String =
        "VideoAds(video=$video, nativeKey=$nativeKey)"
}
