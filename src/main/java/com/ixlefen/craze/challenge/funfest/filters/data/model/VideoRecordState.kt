package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

/**
 * Being sealed, every implementation must sit in this module and package.
 */
@Keep
sealed interface VideoRecordState

/** The camera is open and nothing is being recorded. */
@Keep
data object RecordIdle : VideoRecordState

/** The camera has started writing the video. */
@Keep
data object RecordStarted : VideoRecordState

/** The video is written to [path]. */
@Keep
data class RecordFinished(val path: String) : VideoRecordState

/** The camera failed while recording. */
@Keep
data class RecordFailed(val error: Throwable) : VideoRecordState
