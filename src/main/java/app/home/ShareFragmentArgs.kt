/*
 * Rebuilds the share screen's three required navigation arguments from a Bundle. They are read in
 * the order videoPath, tabName, video, so the first missing or null one is the one reported.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import java.io.Serializable

data class ShareFragmentArgs(
    val videoPath: String,
    val tabName: String,
    val video: Video
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareFragmentArgs {
            // Sets the class loader first so the Video value stored in the bundle can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(ShareFragmentArgs::class.java.classLoader)
            // An absent key and a key holding null both throw IllegalArgumentException, with
            // different messages; none of the three has a default.
            return ShareFragmentArgs(
                if (bundle.containsKey("videoPath")) bundle.getString("videoPath")
                    ?: throw IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.") else throw IllegalArgumentException(
                    "Required argument \"videoPath\" is missing and does not have an android:defaultValue"
                ),
                if (bundle.containsKey("tabName")) bundle.getString("tabName")
                    ?: throw IllegalArgumentException("Argument \"tabName\" is marked as non-null but was passed a null value.") else throw IllegalArgumentException(
                    "Required argument \"tabName\" is missing and does not have an android:defaultValue"
                ),
                if (bundle.containsKey("video")) {
                    (if (Parcelable::class.java.isAssignableFrom(Video::class.java) || Serializable::class.java.isAssignableFrom(
                            Video::class.java
                        )
                    ) {
                        // The type check looks at the Video class, not the stored value, so a
                        // class that is neither Parcelable nor Serializable throws
                        // UnsupportedOperationException whatever the bundle holds.
                        bundle.get("video") as Video?
                    } else {
                        throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    })
                        ?: throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"video\" is missing and does not have an android:defaultValue"
                    )
                }
            )
        }
    }
}
