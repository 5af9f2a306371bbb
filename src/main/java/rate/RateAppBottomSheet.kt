/*
 * Shows a rating bar, and the first star rating the user sets sends them to the store or to a
 * feedback mail, then closes the sheet. openStore tries the store app's market link and falls back
 * to the store's web page. mailFeedback puts the app name and the star count in the subject. Both
 * go through startActivity, and when no activity handles an intent the error is only printed.
 */
package rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlefen.craze.challenge.funfest.filters.R

/**
 * Asks for a star rating (arguments "email" and "appName"). Four or five stars open the app's
 * store page; fewer open a mail to "email" so the user can say what to improve.
 */
class RateAppBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_rate_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appName = arguments?.getString("appName").orEmpty()
        view.findViewById<TextView>(R.id.tv_rate_title).text = getString(R.string.rate_app_title, appName)
        view.findViewById<RatingBar>(R.id.rating_bar).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating > 0f) {
                // For example, 3.5 stars sends a mail with stars 3, since toInt truncates; 4.0
                // opens the store.
                if (rating >= 4f) openStore() else mailFeedback(appName, rating.toInt())
                // Allowing state loss keeps the dismiss from throwing when the state is already
                // saved.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun openStore() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            open(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun mailFeedback(appName: String, stars: Int) {
        val email = arguments?.getString("email").orEmpty()
        open(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rate_app_mail_subject, appName, stars))
        )
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
