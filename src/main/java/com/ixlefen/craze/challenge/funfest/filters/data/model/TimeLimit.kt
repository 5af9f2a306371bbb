/*
 * Fixed recording limits; duration is in milliseconds, e.g. 60000 for "1m".
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
enum class TimeLimit(val displayText: String, val duration: Long) {
    _1M("1m", 60000L),
    _2M("2m", 120000L),
    _3M("3m", 180000L)
}
