package feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R

/** Sends the user's feedback by e-mail, through the mail app the user picks. */
class FeedbackSender {
    /**
     * [subject] defaults to "<app name> feedback" and [email] to the app's feedback address.
     * Without a mail app the feedback is only logged.
     */
    fun send(message: String, subject: String?, email: String?) {
        val context = MainApplication.instance
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email ?: FEEDBACK_EMAIL)))
            .putExtra(Intent.EXTRA_SUBJECT, subject ?: context.getString(R.string.app_name) + " feedback")
            .putExtra(Intent.EXTRA_TEXT, message)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("FeedbackSender", "No mail app for the feedback: $message", e)
        }
    }

    companion object {
        const val FEEDBACK_EMAIL = "feedback@company.example"
    }
}
