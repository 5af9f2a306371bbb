/*
 * Preview playback state for one song: playing, loading and an optional progress.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
data class SoundSelectorPreviewData(
    val songId: String,
    val isPlaying: Boolean,
    val progress: Long?,
    val isLoading: Boolean = false
)
