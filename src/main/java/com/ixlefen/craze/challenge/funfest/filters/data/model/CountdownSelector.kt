/*
 * Pairs a countdown choice with whether it is selected, unselected by default.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep

@Keep
data class CountdownSelector (
    val countDownItem: CountdownItem,
    val isSelected: Boolean = false
)
