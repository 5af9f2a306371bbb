/*
 * Carries the camera screen's two navigation arguments, a Video and a tab name, and converts them
 * to and from a Bundle under the keys "video" and "tabName". toBundle stores the video as
 * Parcelable or Serializable, depending on which of these interfaces Video implements. fromBundle
 * reads both keys back and throws when a key is absent or its value is null.
 */
package app.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import java.io.Serializable

data class CameraFragmentArgs(
    val video: Video,
    val tabName: String
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()

        // The check runs on the Video class, not on the instance, and Parcelable is tried first,
        // so a class that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
            bundle.putParcelable("video", video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
            bundle.putSerializable("video", video as Serializable)
        } else {
            throw UnsupportedOperationException(
                "${Video::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
        }

        bundle.putString("tabName", tabName)

        return bundle
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // The class loader is set before any read so that the stored Video value can be
            // unmarshalled with this app's classes.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader

            val video: Video?

            if (!bundle.containsKey("video")) {
                throw IllegalArgumentException(
                    "Required argument \"video\" is missing and does not have an android:defaultValue"
                )
            } else if (
                Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                Serializable::class.java.isAssignableFrom(Video::class.java)
            ) {
                // A key that is present but holds null is rejected here, apart from the
                // missing-key case rejected above.
                video = bundle.get("video") as Video?
                    ?: throw IllegalArgumentException(
                        "Argument \"video\" is marked as non-null but was passed a null value."
                    )
            } else {
                throw UnsupportedOperationException(
                    "${Video::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            val tabName: String
            if (!bundle.containsKey("tabName")) {
                throw IllegalArgumentException(
                    "Required argument \"tabName\" is missing and does not have an android:defaultValue"
                )
            } else {
                tabName = bundle.getString("tabName")
                    ?: throw IllegalArgumentException(
                        "Argument \"tabName\" is marked as non-null but was passed a null value."
                    )
            }

            return CameraFragmentArgs(video, tabName)
        }
    }
}
