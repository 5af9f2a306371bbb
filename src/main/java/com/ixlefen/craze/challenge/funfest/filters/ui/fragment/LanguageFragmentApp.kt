/*
 * Language picker that lists the Language2 entries with the saved or default choice checked. On
 * confirm it stores the chosen code and recreates the activity, whose attachBaseContext then
 * applies the new locale. The enableIconBack argument decides whether the toolbar offers a back
 * arrow or back presses are swallowed. initObservers records that the language screen was shown,
 * fills the list and loads the native ad, while onClick reads the checked row from the adapter's
 * current list. Analytics events are logged when the list is shown, on confirm, and as a screen
 * view on each resume.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import app.dispatch.DispatchLambda
import app.ui.lists.LanguageAdapter

import analytics.AnalyticsBuilder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import app.ui.fragment.BaseBindingFragment

import androidx.viewbinding.ViewBinding

import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar

import databinding.FragmentLanguageBinding

import androidx.core.os.bundleOf

import enums.Language2

import navargs.LanguageFragmentAppArgs

import views.ViewFinder
import com.ixlefen.craze.challenge.funfest.filters.R

class LanguageFragmentApp : BaseBindingFragment<FragmentLanguageBinding>(), View.OnClickListener {

    private val args: LanguageFragmentAppArgs by navArgs()

    /**
     * Read from the raw bundle, so both a missing key and missing arguments mean false.
     */
    private val showBackEnabled by lazy {
        arguments?.getBoolean("enableIconBack") ?: false
    }

    var isFirstChoice = true

    /**
     * Row clicks go through DispatchLambda with this fragment; the check state that onClick later
     * reads is held in the adapter's list items.
     */
    val languageAdapter by lazy {
        LanguageAdapter(DispatchLambda(this, 8))
    }


    // Inflates the layout and binds its views; a missing required view is reported by its ID
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_language, container, false)
        // Required views are checked in the order done icon, native ad view, list and toolbar; the
        // root must be a ConstraintLayout or the cast throws.
        var missingId = 2131362422
        val ivDone = ViewFinder.findChildViewById(2131362422, view) as ImageView?
        if (ivDone != null) {
            missingId = 2131362759
            val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView?
            if (nativeAdView != null) {
                missingId = 2131362937
                val recyclerView = ViewFinder.findChildViewById(2131362937, view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363079
                    val toolbar = ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?
                    if (toolbar != null) {
                        return FragmentLanguageBinding(
                            view as ConstraintLayout, ivDone, nativeAdView, recyclerView, toolbar
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }


    override fun initViews() {

        binding.ivDone.setOnClickListener(this)

        // With the back option the toolbar gets a back action; otherwise back presses go to a
        // handler that only returns true.
        if (showBackEnabled) {
            ScreenHelpers.setToolbarBack(this, null)
        } else {
            ScreenHelpers.handleBack(this) {
                true
            }
        }

    }


    override fun initObservers() {
        // Records that the language screen has been shown before the list is filled.
        getService().sharedPreferences.edit { putBoolean("pref_show_language", true) }

        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = languageAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()
        }

        // Without the back option the toolbar's navigation icon is removed as well, so no arrow
        // appears.
        if (!showBackEnabled)
            binding.toolbar.setNavigationIcon(null)

        // With no saved code the default is "en"; a saved code matching no entry is also mapped to
        // ENGLISH by the lookup below.
        val preLangCode =
            getService().sharedPreferences.getString(
                "pref_language_code",
                null
            ) ?: "en"

        val languages = Language2.entries.toTypedArray()
        val selectedLanguage = languages.firstOrNull { it.code == preLangCode } ?: Language2.ENGLISH

        // getSelectors receives the position of the selected entry in Language2.entries; for
        // example, a saved code that matches the third entry passes 2.
        val data = Language2.getSelectors(languages.indexOf(selectedLanguage))

        languageAdapter.submitList(data)

        binding.nativeAdView.let {
            ScreenHelpers.showNativeAd(
                this,
                it,
                "native_language"
            )
        }

        ScreenHelpers.logEvent(this, "osv_choose_language", null)

    }

    override fun onResume() {
        super.onResume()
        // A screen_view event naming this fragment is logged on every resume, including when
        // returning from other screens.
        val analytics = AnalyticsBuilder(requireContext()).build()
        analytics.tracker().logEvent(
            bundleOf(
                "screen_name" to "LanguageFragmentApp",
                "screen_class" to "LanguageFragmentApp"
            ),
            "screen_view"
        )
    }

    companion object {

        const val LANGUAGE_DEFAULT_INDEX = 0
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_done -> {
                // If no row is checked, English is used.
                val selectedLanguage =
                    languageAdapter.currentList.firstOrNull { it.isCheck } ?: LanguageSelector(
                        Language2.ENGLISH
                    )

                val codeLang = selectedLanguage.language.code
                val language = selectedLanguage.language.languageName
                ScreenHelpers.logEvent(this, "click_V_language", mapOf("language" to language))

                // apply-style edits update the in-memory preferences at once, so the recreated
                // MainActivity reads this code under the same key in attachBaseContext.
                getService().sharedPreferences.edit {
                    putString("pref_language_code", codeLang)
                }
                requireActivity().recreate()
                ScreenHelpers.popBackStack(this)
            }
        }

    }


}
