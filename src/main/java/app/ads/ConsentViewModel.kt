package app.ads

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** Holds the settings screen's consent flow. */
class ConsentViewModel : ViewModel() {
    companion object {
        /** True while the user still has to answer the consent form. */
        @JvmStatic
        fun isConsentRequired(activity: Activity): Boolean =
            UserMessagingPlatform.getConsentInformation(activity).consentStatus ==
                ConsentInformation.ConsentStatus.REQUIRED
    }
}
