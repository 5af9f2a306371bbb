/*
 * Moves the guideline screen's Video in and out of a Bundle under the key "video"; toBundle and
 * fromBundle must use the same key, and fromBundle throws when the video is absent.
 */
package guideline

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

/** The guideline screen's argument: the video the camera opens with after the last page. */
data class GuidelineFragmentArgs(val video: Video) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("video", video) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuidelineFragmentArgs {
            // Sets the class loader first so the Parcelable Video can be unmarshalled.
            bundle.classLoader = GuidelineFragmentArgs::class.java.classLoader
            val video = bundle.getParcelable<Video>("video")
                ?: throw IllegalArgumentException("Required argument \"video\" is missing or null")
            return GuidelineFragmentArgs(video)
        }
    }
}
