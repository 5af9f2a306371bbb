/*
 * Lists the countdown choices, each pairing a drawable, a label and a duration whose number
 * matches the label; the constant names start with an underscore because Kotlin names cannot begin
 * with a digit.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import androidx.annotation.Keep
import com.ixlefen.craze.challenge.funfest.filters.R

@Keep
enum class CountdownItem(val imageCountdown: Int, val displayTime: String, val duration: Int) {
    _0S(imageCountdown = R.drawable.ic_countdown_0s, displayTime = "0s", duration = 0),
    _3S(imageCountdown = R.drawable.ic_countdown_3s, displayTime = "3s", duration = 3),
    _5S(imageCountdown = R.drawable.ic_countdown_5s, displayTime = "5s", duration = 5),
    _10S(imageCountdown = R.drawable.ic_countdown_10s, displayTime = "10s", duration = 10),
    _15S(imageCountdown = R.drawable.ic_countdown_15s, displayTime = "15s", duration = 15)
}
