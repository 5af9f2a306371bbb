/*
 * Categories of trending content, each with a numeric id, a folder name that Video.toType matches
 * against video paths, and a label to show.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
enum class TypeTrending(val id: Int, val folderName: String = "", val displayName: String = "") {
    /**
     * TRENDING has no branch in Video.toType, so a video is never classed as TRENDING there.
     */
    TRENDING(id = 1, folderName = "trending", displayName = "Trending"),
    DANCE(id = 2, folderName = "dance", displayName = "Dance"),
    FACE(id = 3, folderName = "face", displayName = "Face"),
    MIMIC(id = 4, folderName = "mimic", displayName = "Mimic"),
    PREDICT(id = 5, folderName = "predict", displayName = "Prediction"),
    IMITATION(id = 6, folderName = "imitation", displayName = "Imitation"),
    INSIDE_OUT(id = 7, folderName = "inside_out", displayName = "Inside Out"),
    GOOD_OR_BAD(id = 8, folderName = "good_or_bad", displayName = "Good or Bad"),
}
