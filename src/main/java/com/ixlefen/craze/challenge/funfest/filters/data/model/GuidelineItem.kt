/*
 * Enumerates the guideline pages, each bundling a drawable with a title string and a description
 * string as Android resource ids. @Parcelize lets an entry travel in a Bundle. @Keep stops code
 * shrinking from removing or renaming the class.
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
enum class GuidelineItem(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val description: Int
) : Parcelable {
    GUIDELINE_1(
        R.drawable.ic_guideline_1, R.string.COMMON_TITLE_GUIDELINE_1,
        R.string.COMMON_TITLE_GUIDELINE_1_CONTENT
    ),
    GUIDELINE_2(
        R.drawable.ic_guideline_2, R.string.COMMON_TITLE_GUIDELINE_2,
        R.string.COMMON_TITLE_GUIDELINE_2_CONTENT
    ),
    GUIDELINE_3(
        R.drawable.ic_guideline_3, R.string.COMMON_TITLE_GUIDELINE_3,
        R.string.COMMON_TITLE_GUIDELINE_3_CONTENT
    )
}
