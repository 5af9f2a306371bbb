/*
 * Leads from the preview screen to the share screen for the video at uri, with an interstitial
 * shown in between. The same uri is passed unchanged to the follow-up instance. The share step
 * reads tabName and video from the fragment's lazies when it runs, so those must resolve to a
 * String and a Video? or the casts throw.
 */
package app.preview

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import extensions.hide
import app.home.ShareFragmentArgs

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import app.ui.navigate
import app.ui.showInterstitial

import java.io.Serializable

/**
 * Type 0 hides the progress bar and passes showInterstitial a type 1 runnable tagged "full_save". Type 1 opens
 * the share screen.
 */
class PreviewSaveRunnable(
    val fragment: PreviewFragment,
    val uri: Uri,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Safe calls make the hide a no-op when the view binding is already gone.
                fragment.binding?.progressBar?.hide()
                fragment.showInterstitial("full_save", PreviewSaveRunnable(fragment, uri, 1))
            }
            else -> {
                val videoPath = uri.toString()
                val tabName = fragment.tabNameLazy.value as String
                val video = fragment.videoLazy.value as Video?
                if (video != null) {
                    ShareFragmentArgs(videoPath, tabName, video)
                    val bundle = Bundle()
                    bundle.putString("videoPath", videoPath)
                    bundle.putString("tabName", tabName)
                    // Parcelable is preferred here as in PreviewFragmentArgs, but a Video
                    // implementing neither interface throws here and is not just left out.
                    if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                        bundle.putParcelable("video", video)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(Video::class.java)) {
                            throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("video", video as Serializable)
                    }
                    // The bundle keys must match those the share screen's arguments read:
                    // videoPath, tabName and video.
                    fragment.navigate(
                        R.id.action_preview_result_fragment_to_share_fragment,
                        bundle,
                    )
                }
            }
        }
    }
}
