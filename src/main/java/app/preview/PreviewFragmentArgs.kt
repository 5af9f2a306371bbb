/*
 * Carries the preview screen's navigation arguments and converts them to and from a Bundle under
 * fixed keys. toBundle writes every field. fromBundle reads them back, requires filePath and
 * tabName, and falls back to false for fromMyVideo and null for video when their keys are absent.
 * Video is stored as Parcelable or Serializable according to the interface it implements, checked
 * at run time.
 */
package app.preview

import android.os.Bundle
import android.os.Parcelable

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

import java.io.Serializable

import androidx.navigation.NavArgs

data class PreviewFragmentArgs(
    val filePath: String,
    val tabName: String,
    val fromMyVideo: Boolean = false,
    val video: Video? = null,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("filePath", filePath)
            putBoolean("fromMyVideo", fromMyVideo)
            // If Video implements neither interface, toBundle leaves it out and fromBundle then
            // yields null for it.
            if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                putParcelable("video", video)
            } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                putSerializable("video", video as Serializable?)
            }
            putString("tabName", tabName)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            // Setting the class loader lets the Bundle unparcel Video, which is an app class and
            // not a framework class.
            bundle.setClassLoader(PreviewFragmentArgs::class.java.classLoader)
            val filePath: String
            if (bundle.containsKey("filePath")) {
                // A key that is present with a null value is rejected just as a missing key is.
                filePath = bundle.getString("filePath") ?: throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
            }
            val fromMyVideo = if (bundle.containsKey("fromMyVideo")) bundle.getBoolean("fromMyVideo") else false
            val video: Video? =
                if (bundle.containsKey("video")) {
                    if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                        Serializable::class.java.isAssignableFrom(Video::class.java)
                    ) {
                        // bundle.get returns whichever form was stored, so one cast covers both
                        // Parcelable and Serializable.
                        bundle.get("video") as Video?
                    } else {
                        throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            val tabName: String =
                if (bundle.containsKey("tabName")) {
                    bundle.getString("tabName") ?: throw IllegalArgumentException("Argument \"tabName\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"tabName\" is missing and does not have an android:defaultValue")
                }
            return PreviewFragmentArgs(
                filePath = filePath,
                tabName = tabName,
                fromMyVideo = fromMyVideo,
                video = video,
            )
        }
    }
}
