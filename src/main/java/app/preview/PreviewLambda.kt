/*
 * Supplies PreviewFragment with lazily needed values and dialog actions through one invoke method
 * that branches on index. Indices 1, 2 and 7, and any index outside 0 to 8, read fields of the
 * PreviewFragmentArgs held in previewViewModel. Index 0 builds a VideoPlayerController and index 8
 * builds the trending PreviewAdapter. Indices 3 to 6 run hideViews for its side effects and return
 * Unit.
 */
package app.preview

import extensions.hide

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import media.player.VideoPlayerController
import app.ui.popBackStack
import app.ui.logEvent

import android.content.ContentUris
import android.provider.MediaStore
import java.io.File

class PreviewLambda(
    val fragment: PreviewFragment,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            0 -> {
                VideoPlayerController(fragment.requireContext())
            }
            1 -> {
                (fragment.previewViewModel.value as PreviewFragmentArgs).filePath
            }
            2 -> {
                (fragment.previewViewModel.value as PreviewFragmentArgs).fromMyVideo
            }
            // Indices 3 to 6 share hideViews, which branches on index again: 3 and 4 only log, 5
            // deletes the video, and 6 hides progressBar and viewBlack.
            3 -> {
                hideViews()
            }
            4 -> {
                hideViews()
            }
            5 -> {
                hideViews()
            }
            6 -> {
                hideViews()
            }
            7 -> {
                (fragment.previewViewModel.value as PreviewFragmentArgs).tabName
            }
            8 -> {
                // The adapter's click callback is a reference to the fragment's
                // clickTrendingOther, so tapping a trending item runs TrendingClickFunction.invoke
                // with that Video.
                PreviewAdapter(
                    TrendingClickFunction(
                        1,
                        fragment,
                        PreviewFragment::class.java,
                        "clickTrendingOther",
                        "clickTrendingOther(Lcom/ixlefen/craze/challenge/funfest/filters/data/model/Video;)V",
                        0,
                    ),
                )
            }
            else -> {
                (fragment.previewViewModel.value as PreviewFragmentArgs).video
            }
        }

    private fun hideViews() {
        when (index) {
            3 -> {
                fragment.logEvent(
                    "click_discard_cancel_popup",
                    mapOf(Pair("answer", "discard")),
                )
            }
            4 -> {
                fragment.logEvent(
                    "click_discard_cancel_popup",
                    mapOf(Pair("answer", "cancel")),
                )
            }
            5 -> {
                fragment.logEvent(
                    "click_delete_button_popup",
                    null,
                )
                // The saved video leaves the gallery and the folder; the list shown again reloads.
                val path = fragment.getFilePath()
                val resolver = fragment.requireContext().contentResolver
                val gallery = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val selection = MediaStore.MediaColumns.DATA + "=?"
                // Rows whose DATA column equals the file path are selected, and each matching _ID
                // is deleted through its own content URI; for example, id 42 gives
                // EXTERNAL_CONTENT_URI/42. use closes the cursor, and a null cursor skips the
                // loop.
                resolver.query(gallery, arrayOf(MediaStore.MediaColumns._ID), selection, arrayOf(path), null)?.use {
                    while (it.moveToNext()) resolver.delete(ContentUris.withAppendedId(gallery, it.getLong(0)), null, null)
                }
                // The file is deleted after its gallery rows, and popBackStack runs whether or not
                // either delete succeeded.
                File(path).delete()
                fragment.popBackStack()
            }
            else -> {
                // binding!! throws if the fragment's view binding has already been cleared when
                // index 6 runs.
                fragment.binding!!.progressBar.hide()
                fragment.binding!!.viewBlack.hide()
            }
        }
    }
}
