/*
 * Builds an alert dialog from a ContentDialog read out of the fragment's arguments, and wires its
 * two buttons to optional callbacks.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlefen.craze.challenge.funfest.filters.data.model.ContentDialog

/** A confirmation with the texts of the ContentDialog under KEY_CONTENT_DIALOG. */
class ContentDialogFragment : DialogFragment() {
    /**
     * These callbacks are set on this instance only, not stored in its arguments; while one is
     * null, its button just closes the dialog.
     */
    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if no arguments were set; a missing entry under KEY falls back
        // to a default ContentDialog.
        val content = BundleCompat.getParcelable(requireArguments(), KEY, ContentDialog::class.java) ?: ContentDialog()
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(content.positiveButton ?: android.R.string.ok) { _, _ -> onPositiveClick?.invoke() }
            .setNegativeButton(content.negativeButton ?: android.R.string.cancel) { _, _ -> onNegativeClick?.invoke() }
        // A value of zero means no text, so the title, and the message on the next line, are set
        // only for a non-zero resource id.
        if (content.title != 0) builder.setTitle(content.title)
        if (content.description != 0) builder.setMessage(content.description)
        return builder.create()
    }

    companion object {
        const val KEY = "KEY_CONTENT_DIALOG"
    }
}
