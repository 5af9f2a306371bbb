/*
 * Shows a settings list whose rows share the app, open feedback, rating, the privacy policy and
 * the language screen, and start a consent information request. createBinding requires eight views
 * in a fixed order and keeps six of the row layouts. Every row's click goes to this fragment's
 * onClick, which picks the action by view id. initObservers shows the consent row only when the
 * shared AdManager reports consent given, creating that singleton first if absent. The consent
 * branch of onClick builds the same singleton the same way before asking the User Messaging
 * Platform to refresh consent information.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.setting

import rate.RateAppBottomSheet
import app.ads.AdManager
import app.ads.ConsentFailureListener
import app.ads.ConsentRequestListener
import app.ads.ConsentViewModel
import androidx.core.os.bundleOf
import app.ui.fragment.BaseBindingFragment
import dialog.DialogLoadingFragment
import views.ViewFinder
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.SettingBinding
import java.util.concurrent.atomic.AtomicBoolean
import com.ixlefen.craze.challenge.funfest.filters.R

class SettingFragment : BaseBindingFragment<SettingBinding>(), View.OnClickListener {

    /**
     * The first LinearLayout and the toolbar are only checked for presence; the binding gets the
     * ConstraintLayout root and the six clickable rows.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): SettingBinding {
        val view = layoutInflater.inflate(R.layout.fragment_setting, container, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = 2131362462
        if ((ViewFinder.findChildViewById(2131362462, view) as LinearLayout?) != null) {
            // missingId is advanced before each nested lookup, so when one returns null the thrown
            // message names exactly that view's resource.
            missingId = 2131362468
            val llCmp = ViewFinder.findChildViewById(2131362468, view) as LinearLayout?
            if (llCmp != null) {
                missingId = 2131362471
                val layoutFeedback = ViewFinder.findChildViewById(2131362471, view) as LinearLayout?
                if (layoutFeedback != null) {
                    missingId = 2131362475
                    val layoutLanguage = ViewFinder.findChildViewById(2131362475, view) as LinearLayout?
                    if (layoutLanguage != null) {
                        missingId = 2131362477
                        val layoutPolicy = ViewFinder.findChildViewById(2131362477, view) as LinearLayout?
                        if (layoutPolicy != null) {
                            missingId = 2131362478
                            val layoutRate = ViewFinder.findChildViewById(2131362478, view) as LinearLayout?
                            if (layoutRate != null) {
                                missingId = 2131362479
                                val layoutShare = ViewFinder.findChildViewById(2131362479, view) as LinearLayout?
                                if (layoutShare != null) {
                                    missingId = 2131363079
                                    if ((ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?) != null) {
                                        return SettingBinding(
                                            view as ConstraintLayout, llCmp, layoutFeedback, layoutLanguage,
                                            layoutPolicy, layoutRate, layoutShare
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * All six rows share one listener, so onClick needs a branch for each row id; a row whose id
     * has no branch does nothing when tapped.
     */
    override fun initViews() {
        ScreenHelpers.setToolbarBack(this, null)
        binding.layoutShare.setOnClickListener(this)
        binding.layoutFeedback.setOnClickListener(this)
        binding.layoutRate.setOnClickListener(this)
        binding.layoutPolicy.setOnClickListener(this)
        binding.llCmp.setOnClickListener(this)
        binding.layoutLanguage.setOnClickListener(this)

    }

    override fun initObservers() {
        val llCmp = binding.llCmp
        val context = requireActivity()
        // AdManager.instance is created on first need from the activity; initObservers and onClick
        // both do this, so whichever runs first builds it and the other reuses it.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val consentManager = AdManager.instance!!
        // GONE also removes the row from layout, so the list closes the gap instead of leaving an
        // empty slot.
        llCmp.visibility = if (consentManager.isConsentGiven(context)) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        val context = requireContext()
        // A null view gives a null id, which matches no branch, so the call does nothing;
        // requireContext above still throws if the fragment is not attached.
        when (view?.id) {
            R.id.layout_cmp -> {
                val activity = activity
                // activity is null once the fragment is detached; let then skips the whole consent
                // request.
                activity?.let {
                    val dialogLoading = DialogLoadingFragment()
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(it)
                    }
                    val adsManager = AdManager.instance!!
                    val consentViewModel = adsManager.consentManager.value as ConsentViewModel
                    // Both flags start true and are handed over by reference: requestFailed is
                    // shared by the success and failure listeners, while canRequestAds goes only
                    // to the success listener.
                    val canRequestAds = AtomicBoolean(true)
                    val requestFailed = AtomicBoolean(true)
                    val consentRequired = ConsentViewModel.isConsentRequired(it)
                    val consentInformation = UserMessagingPlatform.getConsentInformation(it)
                    // The privacy-options status is read before the update is requested, so it
                    // reflects the consent information held at the time of the tap, not the result
                    // of this request.
                    val isPrivacyRequired =
                        consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                    // The request sets no debug settings and does not tag the user as under the
                    // age of consent; the loading dialog is created but not shown in this method,
                    // and both listeners get it.
                    consentInformation.requestConsentInfoUpdate(
                        it, ConsentRequestParameters.Builder()
                            .setConsentDebugSettings(null)
                            .setTagForUnderAgeOfConsent(false).build(),
                        ConsentRequestListener(
                            isPrivacyRequired,
                            consentViewModel,
                            it,
                            dialogLoading,
                            requestFailed,
                            canRequestAds,
                            consentRequired
                        ), ConsentFailureListener(
                            requestFailed,
                            dialogLoading,
                            0
                        )
                    )
                }
            }
            R.id.layout_policy -> {
                val policyContext = requireContext()
                // Starting the viewer is wrapped so a failure such as no app able to handle the
                // intent is printed instead of crashing the screen.
                try {
                    policyContext.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/policy"))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.layout_share -> {
                val appName = context.getString(R.string.app_name)
                try {
                    val appPackageName = context.getPackageName()
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.setType("text/plain")
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                    // trimIndent drops the first and last blank lines but removes no indent,
                    // because the link line starts at column zero, so the invitation line keeps
                    // its leading spaces; for package com.example.app the link ends in
                    // details?id=com.example.app.
                    val message = """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$appPackageName
               """.trimIndent()
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                    context.startActivity(
                        Intent.createChooser(
                            sendIntent, "Choose one"
                        )
                    )
                } catch (_: java.lang.Exception) {
                }
            }

            R.id.layout_feedback -> {
                ScreenHelpers.navigate(this,
                    R.id.feedbackFragment, null
                )
            }

            R.id.layout_rate -> {
                val appName = context.getString(R.string.app_name)
                // The sheet is shown only while the fragment is added and not detached, since it
                // goes on this fragment's child fragment manager.
                if (isAdded && !isDetached) {
                    val fragment = RateAppBottomSheet()
                    val appSettingEmail = bundleOf(
                        "email" to "feedback@company.example",
                        "appName" to appName
                    )
                    fragment.arguments = appSettingEmail
                    fragment.show(childFragmentManager, "RateAppBottomSheetFragment")
                }
            }

            R.id.layout_language -> {
                // enableIconBack is set to true on every navigation from this screen to the
                // language screen.
                val bundle = Bundle().apply {
                    putBoolean("enableIconBack", true)
                }
                ScreenHelpers.navigate(this, R.id.languageFragment, bundle)
            }

        }
    }

}
