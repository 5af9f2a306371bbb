package app.sounds

import app.dispatch.DispatchLambda
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound.SoundFragment
import org.koin.core.parameter.ParametersHolder
import sounds.SoundArgs
import util.SoundPlayer

/**
 * The sound picker's lazies: 0 the preview player (its state goes to the list), 1 the current
 * sound's URL from the arguments, 2 the list's adapter (row taps go to DispatchLambda 13), 3 the
 * view model's Koin parameters (none).
 */
class SoundLazyInitializer(private val fragment: SoundFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> SoundPlayer(fragment.requireContext()).apply {
            stateListener = { (fragment.soundListViewModel.value as SoundListViewModel).updatePreview(it) }
        }
        1 -> (fragment.soundArgs.value as SoundArgs).soundId
        2 -> SoundAdapter(fragment.playerHolder.value as SoundPlayer, DispatchLambda(fragment, 13))
        else -> ParametersHolder()
    }
}
