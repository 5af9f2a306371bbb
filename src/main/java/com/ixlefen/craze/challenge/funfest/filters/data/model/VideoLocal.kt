/*
 * Plain record of a video file path and a Long date, defaulting to an empty path and zero.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
data class VideoLocal(
    val path: String = "",
    val date: Long = 0L
) {
    override fun toString(): String {
        return "VideoLocal(path=$path, date=$date)"
    }
}
