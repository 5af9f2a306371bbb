/*
 * Navigation arguments for the reels screen, a required Video and tab name. toBundle and
 * fromBundle convert in opposite directions under the keys "video" and "tabName", so both must
 * keep the same keys.
 */
package app.reels

import android.os.Bundle
import android.os.Parcelable

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

import java.io.Serializable

data class ReelsFragmentArgs(
    val video: Video,
    val tabName: String
) : androidx.navigation.NavArgs {

    /**
     * Writes the video as a Parcelable, which is the form fromBundle reads back after setting the
     * class loader.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("video", video)
        putString("tabName", tabName)
    }

    companion object {

        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReelsFragmentArgs {
            // Without this class loader the bundle could not rebuild the app's Video parcelable.
            bundle.classLoader = ReelsFragmentArgs::class.java.classLoader
            val video: Video?
            if (!bundle.containsKey("video")) {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            // This is a class-level test, so it gives the same answer for every bundle.
            if (Parcelable::class.java.isAssignableFrom(Video::class.java) || Serializable::class.java.isAssignableFrom(
                    Video::class.java
                )
            ) {
                video = bundle.get("video") as Video?
                if (video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val tabName: String?
            if (!bundle.containsKey("tabName")) {
                throw IllegalArgumentException("Required argument \"tabName\" is missing and does not have an android:defaultValue")
            }
            // A present "tabName" key holding null is rejected just below.
            tabName = bundle.getString("tabName")
            if (tabName == null) {
                throw IllegalArgumentException("Argument \"tabName\" is marked as non-null but was passed a null value.")
            }
            return ReelsFragmentArgs(video, tabName)
        }
    }
}
