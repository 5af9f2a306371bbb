package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

/**
 * Being sealed, every implementation must sit in this module and package.
 */
@Keep
sealed interface VideoRecordState
