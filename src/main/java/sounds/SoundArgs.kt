/*
 * Wraps the sound picker's single navigation argument and moves it to and from a Bundle under the
 * key "soundId"; fromBundle rejects a bundle that lacks the key or holds null there.
 */
package sounds

import android.os.Bundle
import androidx.navigation.NavArgs

/** The sound picker's argument: soundId, the camera's current sound URL ("" for none). */
data class SoundArgs(val soundId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("soundId", soundId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SoundArgs {
            bundle.classLoader = SoundArgs::class.java.classLoader
            // A missing key and a null value fail with separate messages.
            if (!bundle.containsKey("soundId")) {
                throw IllegalArgumentException("Required argument \"soundId\" is missing and does not have an android:defaultValue")
            }
            val soundId = bundle.getString("soundId")
                ?: throw IllegalArgumentException("Argument \"soundId\" is marked as non-null but was passed a null value.")
            return SoundArgs(soundId)
        }
    }
}
