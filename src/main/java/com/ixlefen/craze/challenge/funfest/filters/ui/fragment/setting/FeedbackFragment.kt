/*
 * Builds a feedback screen with one text field and a send button, and logs a screen view on every
 * resume. createBinding inflates the layout and requires the button, the field and the toolbar,
 * throwing with the resource name of the first one absent. initViews sets the toolbar back action
 * and attaches a text watcher and a click listener, both given this fragment. initObservers then
 * disables the button, focuses the field and schedules the keyboard. setSendEnabled keeps the
 * button's enabled state and its colours in step.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.setting

import androidx.core.os.bundleOf
import analytics.AnalyticsBuilder
import viewutil.setTextColorRes
import androidx.core.content.ContextCompat
import app.ui.fragment.BaseBindingFragment
import feedback.FeedbackTextWatcher
import views.ViewFinder
import dispatch.ScreenContinuation
import app.ui.SharedClickListener
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import databinding.FeedbackBinding
import com.ixlefen.craze.challenge.funfest.filters.R

class FeedbackFragment : BaseBindingFragment<FeedbackBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The toolbar is only checked for presence; the binding keeps just the root, the button and
     * the field.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FeedbackBinding {
        val view = layoutInflater.inflate(R.layout.fragment_feedback, container, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = 2131362006
        // Lookups are nested, so they run in the order button, field, toolbar and stop at the
        // first miss; missingId is moved forward before each one, so it always names that miss.
        val btnSend = ViewFinder.findChildViewById(2131362006, view) as MaterialButton?
        if (btnSend != null) {
            missingId = 2131362150
            val edtFeedBack = ViewFinder.findChildViewById(2131362150, view) as EditText?
            if (edtFeedBack != null) {
                missingId = 2131363079
                if ((ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?) != null) {
                    // The root must be a ConstraintLayout; any other root type fails here with a
                    // ClassCastException rather than the missing-view error.
                    return FeedbackBinding(view as ConstraintLayout, btnSend, edtFeedBack)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        ScreenHelpers.setToolbarBack(this, null)
        binding.edtFeedBack.addTextChangedListener(FeedbackTextWatcher(this))

        binding.btnSend.setOnClickListener(SharedClickListener(this, 8))
    }

    override fun initObservers() {
        // Each setup starts with the button disabled and in its disabled colours; nothing in this
        // class enables it again except a call to setSendEnabled(true).
        setSendEnabled(false)
        val edtFeedBack = binding.edtFeedBack
        edtFeedBack.requestFocus()
        val manager = edtFeedBack.context.getSystemService("input_method") as InputMethodManager
        // Opens the keyboard shortly after the field takes focus
        edtFeedBack.postDelayed(ScreenContinuation(17, manager, edtFeedBack), 100L)
    }

    fun setSendEnabled(enable: Boolean) {
        binding.btnSend.isEnabled = enable
        if (enable) {
            binding.btnSend.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.btnSend.context, R.color.button_enabled))
            binding.btnSend.setTextColorRes(R.color.text_unselected)
        } else {
            binding.btnSend.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.btnSend.context, R.color.button_disabled))
            binding.btnSend.setTextColorRes(R.color.text_disabled)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new analytics instance is built on each resume, and the event carries the same fixed
        // text as both screen name and screen class.
        val analytics = AnalyticsBuilder(requireContext()).build()
        analytics.logger().logEvent(
            bundleOf(
                "screen_name" to "FeedbackFragment",
                "screen_class" to "FeedbackFragment"
            ),
            "screen_view"
        )
    }
}
