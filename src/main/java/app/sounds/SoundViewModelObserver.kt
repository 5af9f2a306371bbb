package app.sounds

import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound.SoundFragment

/** Back from the sound picker, by the toolbar (0) or the back key (1): leaves with no result. */
class SoundViewModelObserver(private val fragment: SoundFragment, private val kind: Int) : Runnable {
    override fun run() {
        ScreenHelpers.popBackStack(fragment)
    }
}
