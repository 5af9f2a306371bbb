package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

/** Four values held together, as Pair and Triple hold two and three. */
@Keep
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
