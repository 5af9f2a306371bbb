package app.sounds

import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound.SoundFragment
import kotlin.coroutines.Continuation

/** Shows the sound list while the screen's view lives, with the progress bar until it has loaded. */
class SoundContentObserver(
    private val fragment: SoundFragment,
    completion: Continuation<*>?
) : suspend (LiveData<List<SoundPresentationModel>>) -> Unit {
    override suspend fun invoke(sounds: LiveData<List<SoundPresentationModel>>) {
        val owner = fragment.viewLifecycleOwner
        sounds.removeObservers(owner)
        sounds.observe(owner) { list ->
            (fragment.adapter.value as SoundAdapter).submitList(list)
            fragment.binding?.progressBar?.isVisible = list.isEmpty()
        }
    }
}
