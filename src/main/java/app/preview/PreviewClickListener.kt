/*
 * Handles clicks on the preview screen for PreviewFragment, and type picks the action. Type 0
 * shares the user's own video through a chooser, or else saves the previewed video to the gallery.
 * Any other type opens a delete confirmation dialog. Every branch logs an analytics event before
 * it acts.
 */
package app.preview

import android.content.Intent
import android.view.View

import androidx.core.content.FileProvider

import app.dispatch.DispatchLambda

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.ContentDialog
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import app.ui.logEvent

import java.io.File

class PreviewClickListener(
    val fragment: PreviewFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if (fragment.isMyVideo()) {
                    fragment.logEvent("click_share_my_video", null)
                    val context = fragment.requireContext()
                    val requireContext = fragment.requireContext()
                    val filePath = fragment.getFilePath()
                    // FileProvider turns the file path into a content URI under the authority held
                    // in string_key_provider. The path must lie within that provider's configured
                    // paths, or getUriForFile throws IllegalArgumentException.
                    val fileProvider =
                        FileProvider.getUriForFile(
                            requireContext,
                            requireContext.resources.getString(R.string.string_key_provider),
                            File(filePath),
                        )
                    val intent = Intent("android.intent.action.SEND").setType("video/*").putExtra(Intent.EXTRA_STREAM, fileProvider)
                    context.startActivity(Intent.createChooser(intent, "Share"))
                } else {
                    fragment.logEvent("click_save_preview_result", null)
                    // An exception from building the file or starting the save is printed and not
                    // rethrown, so the click ends quietly.
                    try {
                        val file = File(fragment.getFilePath())
                        // GallerySaver receives the file with a DispatchLambda bound to the
                        // fragment as its callback.
                        GallerySaver.saveVideo(
                            file,
                            DispatchLambda(fragment, 12),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                fragment.logEvent("click_delete_my_video", null)
                // Confirming runs PreviewLambda index 5, which deletes the video and goes back.
                fragment.showDialog(
                    ContentDialog(
                        title = R.string.header_delete_dialog_preview,
                        description = R.string.description_delete_dialog_preview,
                        positiveButton = R.string.btn_right_delete_dialog_preview,
                    ),
                    PreviewLambda(fragment, 5),
                    null,
                )
            }
        }
    }
}
