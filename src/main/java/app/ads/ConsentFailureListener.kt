package app.ads

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import dialog.DialogLoadingFragment
import java.util.concurrent.atomic.AtomicBoolean

/** The consent information could not be brought up to date (kind 0: the settings' consent row). */
class ConsentFailureListener(
    private val requestFailed: AtomicBoolean,
    private val loadingDialog: DialogLoadingFragment,
    private val kind: Int
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        requestFailed.set(true)
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
        Log.w("Consent", "Consent update failed (kind $kind): ${error.message}")
    }
}
