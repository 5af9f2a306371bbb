/*
 * Robolectric tests of the settings screen reached from home and the feedback screen under it.
 * openSettings writes a consent status into the "ump_consent" preferences before launching,
 * because the consent row's visibility depends on it, then taps the settings icon. openFeedback
 * continues from there to the feedback row. The tests check each row's destination or started
 * intent, the rate sheet's arguments, the consent row and its loading dialog, and the send
 * button's state, tint and refusal of blank text.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import dialog.DialogLoadingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rate.RateAppBottomSheet

/** Settings from home's settings icon: each row opens what its label says; feedback from its row. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val app = AppRule()

    /**
     * The default status 0 leaves the consent row hidden, as the first test checks.
     */
    private fun openSettings(consentStatus: Int = 0): SettingFragment {
        // Written with commit before launch so the settings screen reads the status when it is
        // created.
        app.context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).edit()
            .putInt("consent_status", consentStatus).commit()
        app.launchHome()
        app.tap(R.id.iv_setting)
        assertEquals(R.id.settingFragment, app.destination)
        return app.screen as SettingFragment
    }

    @Test
    fun rowsOpenFeedbackLanguagePolicyRateShareAndBackReturnsHome() {
        val settings = openSettings()
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.layout_cmp).visibility)

        app.tap(R.id.layout_feedback)
        assertEquals(R.id.feedbackFragment, app.destination)
        app.back()
        app.tap(R.id.layout_language)
        assertEquals(R.id.languageFragment, app.destination)
        // The language screen opened from settings shows a navigation icon in its toolbar.
        assertNotNull(app.screen.requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        app.back()
        assertEquals(R.id.settingFragment, app.destination)

        // The shadow application queues started activities, and each nextStartedActivity takes the
        // oldest one off.
        val started = shadowOf(app.context)
        app.tap(R.id.layout_policy)
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://privacy.example/policy", it.dataString)
        }
        app.tap(R.id.layout_share)
        // Share starts a chooser that wraps the real send intent in EXTRA_INTENT.
        val share = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(
            "https://play.google.com/store/apps/details?id=com.ixlefen.craze.challenge.funfest.filters"))

        app.tap(R.id.layout_rate)
        // The rate sheet is shown on the settings fragment's child manager under this tag.
        val sheet = settings.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RateAppBottomSheet
        assertEquals("feedback@company.example", sheet.requireArguments().getString("email"))
        assertEquals(app.activity.getString(R.string.app_name), sheet.requireArguments().getString("appName"))
        // dismissNow removes the sheet synchronously so the toolbar tap below reaches the settings
        // view.
        sheet.dismissNow()

        val toolbar = settings.requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation button is its only ImageButton child, so the first one found is
        // the up button.
        app.tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
        assertEquals(R.id.homeFragment, app.destination)
    }

    @Test
    fun consentRowShowsWhenConsentIsRequiredOrObtainedAndRunsTheUpdate() {
        // Status 1 hides the row while 2 and 3 show it; only status 2 goes on to tap it.
        for ((status, shown) in listOf(1 to View.GONE, 2 to View.VISIBLE, 3 to View.VISIBLE)) {
            // Each pass launches home again with the new status.
            openSettings(status)
            assertEquals(shown, app.activity.findViewById<View>(R.id.layout_cmp).visibility)
            if (status != 2) continue
            val dialogs = mutableListOf<Fragment>()
            // The callback records every DialogLoadingFragment that starts, since the dialog may
            // be gone again by the time the tap returns.
            app.activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                        if (f is DialogLoadingFragment) dialogs += f
                    }
                }, false)
            app.tap(R.id.layout_cmp)
            // Exactly one loading dialog started, and it has been removed again once the update
            // finished.
            assertEquals(1, dialogs.size)
            assertFalse(dialogs[0].isAdded)
        }
    }

    private fun openFeedback(): FeedbackFragment {
        openSettings()
        app.tap(R.id.layout_feedback)
        return app.screen as FeedbackFragment
    }

    @Test
    fun feedbackOpensTheKeyboardSendsTheTextPopsAndThanks() {
        openFeedback()
        // The keyboard is requested after a short delay, so 100 ms are let pass before checking
        // it.
        app.advance(100)
        val imm = app.activity.getSystemService(InputMethodManager::class.java)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        app.activity.findViewById<EditText>(R.id.edt_feedback).setText("Love the filters")
        app.tap(R.id.btn_send)

        assertEquals(R.id.settingFragment, app.destination)
        // Sending starts a mailto intent to the feedback address with the typed text as
        // EXTRA_TEXT.
        val mail = shadowOf(app.context).nextStartedActivity
        assertEquals("mailto:feedback@company.example", mail.dataString)
        assertEquals("Love the filters", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(app.activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendIsEnabledOnlyWithTextAndABlankMessageIsRefused() {
        val feedback = openFeedback()
        val send = app.activity.findViewById<Button>(R.id.btn_send)
        val field = app.activity.findViewById<EditText>(R.id.edt_feedback)
        // Reads the button's current background tint, which changes with its enabled state.
        fun tint() = send.backgroundTintList!!.defaultColor
        assertFalse(send.isEnabled)
        assertEquals(feedback.requireContext().getColor(R.color.button_disabled), tint())

        // Whitespace alone enables the button; blank text is only refused when send is tapped.
        field.setText("   ")
        assertTrue(send.isEnabled)
        assertEquals(feedback.requireContext().getColor(R.color.button_enabled), tint())
        app.tap(R.id.btn_send)
        assertEquals(R.id.feedbackFragment, app.destination)
        assertEquals(app.activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        // A null started activity means no mail intent was sent.
        assertNull(shadowOf(app.context).nextStartedActivity)

        // An empty field disables the button again.
        field.setText("")
        assertFalse(send.isEnabled)
    }
}
