/*
 * Lists onboarding entries in declaration order, each pairing a string resource id with a drawable
 * id; OB1 and OB2 share the same drawable.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.ixlefen.craze.challenge.funfest.filters.R

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class FeatureOnBoarding(
    @StringRes val content: Int,
    @DrawableRes val image: Int
) : Parcelable {
    OB1(
        R.string.GAME_ON_BOARDING_1,
        R.drawable.ic_feature_on_boarding_1
    ),

    OB2(
        R.string.GAME_ON_BOARDING_2,
        R.drawable.ic_feature_on_boarding_1
    ),

    /**
     * AD holds 0 for both ids, which names no real Android resource, so it cannot be resolved like
     * the others.
     */
    AD(
        0,
        0
    ),

    OB3(
        R.string.GAME_ON_BOARDING_3,
        R.drawable.ic_feature_on_boarding_3
    )
}
