package app.sounds

import com.squareup.moshi.Moshi

import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlinx.coroutines.CoroutineScope
import remote.RemoteConfigRepository
import kotlin.coroutines.Continuation

import android.util.Log

import com.ixlefen.craze.challenge.funfest.filters.data.model.Sound
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel

class SoundListLoader(
    val viewModel: SoundListViewModel,
    val title: String?
) : suspend (CoroutineScope) -> Unit {

    /** The screens' call form. A null title (a tap on "no sound") selects the entry without a sound. */
    constructor(viewModel: SoundListViewModel, title: String?, completion: Continuation<*>?) : this(viewModel, title)

    /**
     * The list is built from remote config only once; later calls keep the stored entries and just
     * move the selection to the entry whose url equals title, or to the no-sound entry when title
     * is empty.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        if (viewModel.soundList.isEmpty()) {

            var sounds: List<Sound> = emptyList()
            try {
                // The activated value, else an empty string
                val json = RemoteConfigRepository.instance.remoteConfig.getString("config_sounds")
                val type = Types.newParameterizedType(List::class.java, Sound::class.java)
                val builder = Moshi.Builder()
                builder.add(KotlinJsonAdapterFactory())
                val list = builder.build().adapter<List<Sound>>(type).fromJson(json) ?: sounds
                Log.d("TAG:", "getSounds: $list")
                sounds = list
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.d("TAG:", "getSounds: ${ex.message}")
            }
            // The leading entry has no sound and is selected when title is empty.
            val list = mutableListOf<SoundPresentationModel>(
                SoundPresentationModel(true, null, title == "")
            )
            list.addAll(sounds.map {
                SoundPresentationModel(sound = it, selected = it.url == title)
            })
            viewModel.soundList = list
        } else {
            viewModel.soundList = viewModel.soundList.map {
                it.copy(selected = it.sound?.url == title || (it.sound == null && title == ""))
            }
        }
        // Posted on both paths, so observers get the list after a reload and after a selection
        // change.
        viewModel.soundsLiveData.postValue(viewModel.soundList)
    }
}
