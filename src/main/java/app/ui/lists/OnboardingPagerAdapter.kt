/*
 * Supplies ViewPager2 pages for three kinds of onboarding, chosen by itemsType: 0 for guideline
 * pages and 1 for feature pages, both built from enum entries, and 2 for pages from a given
 * OnboardingItem list. The first constructor stores a lazy enum list in source and the second
 * stores the list itself. getItemCount and createFragment cast source back according to itemsType.
 * Each page is a new fragment that receives its item in an arguments Bundle.
 */
package app.ui.lists

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.home.FeatureOnBoardingFragment

import com.ixlefen.craze.challenge.funfest.filters.data.model.FeatureOnBoarding
import com.ixlefen.craze.challenge.funfest.filters.data.model.GuidelineItem
import com.language_onboard.data.model.OnboardingItem

import kotlin.enums.EnumEntries

import guideline.GuidelinePageFragment

import onboarding.AdOnboardingFragment
import onboarding.ImageOnboardingFragment


import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter : FragmentStateAdapter {
    val itemsType: Int
    val source: Any

    constructor(fragment: Fragment, itemsType: Int) : super(fragment) {
        this.itemsType = itemsType
        // lazy runs the provider's invoke on the first access of items, not here; any itemsType
        // other than 1 gets GUIDELINES.
        source = lazy(
            when (itemsType) {
                1 -> OnboardingEntriesProvider.FEATURES
                else -> OnboardingEntriesProvider.GUIDELINES
            }
        )
    }

    constructor(fragment: Fragment, onboardingItems: List<OnboardingItem>) : super(fragment) {
        // 2 sends getItemCount and createFragment to the onboardingItems branch.
        this.itemsType = 2
        this.source = onboardingItems
    }

    override fun getItemCount(): Int = when (itemsType) {
        0 -> items.size
        1 -> items.size
        else -> onboardingItems.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (itemsType) {
            0 -> {
                // Type 0's source holds GuidelineItem entries, so this cast matches; the entry is
                // stored under the key guideline.
                val item = items[position] as GuidelineItem
                val fragment = GuidelinePageFragment()
                val bundle = Bundle()
                bundle.putParcelable("guideline", item)
                fragment.arguments = bundle
                fragment
            }
            1 -> {
                val item = items[position] as FeatureOnBoarding
                val fragment = FeatureOnBoardingFragment()
                val bundle = Bundle()
                bundle.putParcelable("feature", item)
                fragment.arguments = bundle
                fragment
            }
            else -> {
                val item = onboardingItems[position]
                // Pages are chosen by the item's type string. advertisement gives an ad page that
                // receives only the native ad layout resource, while image or any other value
                // gives an image page that carries the whole item.
                when (item.type) {
                    "image" -> {
                        val fragment = ImageOnboardingFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ONBOARDING_ITEM", item)
                        fragment.arguments = bundle
                        fragment
                    }
                    "advertisement" -> {
                        val fragment = AdOnboardingFragment()
                        val bundle = Bundle()
                        bundle.putInt("BUNDLE_NATIVE_RES ", item.nativeAdsLayoutRes)
                        fragment.arguments = bundle
                        fragment
                    }
                    else -> {
                        val fragment = ImageOnboardingFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ONBOARDING_ITEM", item)
                        fragment.arguments = bundle
                        fragment
                    }
                }
            }
        }
    }

    /**
     * Valid only for types 0 and 1, where source is a lazy list; other sources fail the Lazy cast.
     */
    private val items: EnumEntries<*> get() = (source as Lazy<*>).value as EnumEntries<*>
    /**
     * Valid only for type 2, where source is the list from the second constructor; the generic
     * cast is unchecked.
     */
    private val onboardingItems: List<OnboardingItem> get() = source as List<OnboardingItem>
}
