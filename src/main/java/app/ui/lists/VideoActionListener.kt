/*
 * Click handler for a saved-video row. Action 0 passes the video to the holder's onItemClick, and
 * any other action shares the video file through a chooser.
 */
package app.ui.lists

import android.content.Intent
import android.view.View

import androidx.core.content.FileProvider

import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal

import java.io.File
import com.ixlefen.craze.challenge.funfest.filters.R

class VideoActionListener(
    val holder: VideoViewHolder,
    val video: VideoLocal,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> holder.onItemClick.invoke(video)
            else -> {
                val context = holder.itemView.context
                val path = video.path
                // The content URI uses the authority from string_key_provider; FileProvider throws
                // IllegalArgumentException if the file lies outside that provider's configured
                // paths.
                val uriForFile = FileProvider.getUriForFile(
                    context,
                    context.resources.getString(R.string.string_key_provider),
                    File(path),
                )
                val intent = Intent("android.intent.action.SEND").setType("video/*")
                    .putExtra("android.intent.extra.STREAM", uriForFile)
                context.startActivity(Intent.createChooser(intent, "Share"))
            }
        }
    }
}
