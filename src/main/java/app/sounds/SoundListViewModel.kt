package app.sounds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundSelectorPreviewData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The sound picker's list: "no sound" then the remote config's sounds (SoundListLoader), which one
 * is selected and which one is being previewed.
 */
class SoundListViewModel : ViewModel() {
    var soundList: List<SoundPresentationModel> = emptyList()

    val soundsLiveData = MutableLiveData<List<SoundPresentationModel>>(emptyList())

    /** The screen's state: the live list of sounds. */
    val screenState: StateFlow<LiveData<List<SoundPresentationModel>>> = MutableStateFlow(soundsLiveData)

    /** Marks the previewed sound as playing, at its position, and every other one as not. */
    fun updatePreview(preview: SoundSelectorPreviewData) {
        soundList = soundList.map {
            val previewed = it.sound != null && it.sound.id == preview.songId
            it.copy(
                playing = previewed && preview.isPlaying,
                playingProgress = if (previewed) preview.progress ?: 0L else 0L
            )
        }
        soundsLiveData.postValue(soundList)
    }
}
