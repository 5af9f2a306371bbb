/*
 * Each constant's invoke returns one enum's entries: GUIDELINES returns GuidelineItem's and
 * FEATURES returns FeatureOnBoarding's. OnboardingPagerAdapter passes one of them to lazy as its
 * initializer.
 */
package app.ui.lists

import com.ixlefen.craze.challenge.funfest.filters.data.model.FeatureOnBoarding
import com.ixlefen.craze.challenge.funfest.filters.data.model.GuidelineItem

import kotlin.enums.EnumEntries

import functions.Action

enum class OnboardingEntriesProvider : Action {
    GUIDELINES,
    FEATURES;

    override fun invoke(): EnumEntries<*> = when (this) {
        GUIDELINES -> GuidelineItem.entries
        FEATURES -> FeatureOnBoarding.entries
    }
}
