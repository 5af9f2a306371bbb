/*
 * Pairs a time limit with whether it is currently chosen.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
data class TimeLimitSelector(
    val timeLimit: TimeLimit,
    val selected: Boolean = false,
)
