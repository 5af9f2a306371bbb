package app.ads

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import dialog.DialogLoadingFragment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The settings' consent row, once the consent information is up to date: shows the privacy
 * options form (when the user may change an answer) or the consent form (when one is still
 * needed) under a loading dialog, then records whether ads may be requested.
 */
class ConsentRequestListener(
    private val privacyOptionsRequired: Boolean,
    consentViewModel: ConsentViewModel,
    private val activity: FragmentActivity,
    private val loadingDialog: DialogLoadingFragment,
    private val requestFailed: AtomicBoolean,
    private val canRequestAds: AtomicBoolean,
    private val consentRequired: Boolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        requestFailed.set(false)
        if (!privacyOptionsRequired && !consentRequired) {
            canRequestAds.set(UserMessagingPlatform.getConsentInformation(activity).canRequestAds())
            return
        }
        loadingDialog.show(activity.supportFragmentManager, "DialogLoadingFragment")
        val onDismissed = ConsentForm.OnConsentFormDismissedListener {
            loadingDialog.dismissAllowingStateLoss()
            canRequestAds.set(UserMessagingPlatform.getConsentInformation(activity).canRequestAds())
        }
        if (privacyOptionsRequired) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, onDismissed)
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onDismissed)
        }
    }
}
