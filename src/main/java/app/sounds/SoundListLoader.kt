package app.sounds

import I7.o_2

import J9.z_2

import Rb.D_2

import android.util.Log

import com.ixlefen.craze.challenge.funfest.filters.data.model.Sound
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel

class SoundListLoader(
    val viewModel: FilterViewModel,
    val title: String
) {
    /**
     * The list is built from remote config only once; later calls keep the stored entries and just
     * move the selection to the entry whose url equals title.
     */
    suspend operator fun invoke(scope: D_2) {
        val viewModel = viewModel
        if (viewModel.soundList.isEmpty()) {

            var sounds: List<Sound> = emptyList()
            try {
                val remoteConfig = com.facebook.applinks.b_2.s(C2.f_2(6)).value as T2.b_2
                val handler = remoteConfig.a().g
                val activated = handler.c
                // Activated value first, then the defaults, else an empty string
                var json = g8.i_2.b(activated, "config_sounds")
                if (json != null) {
                    handler.a(activated.c(), "config_sounds")
                } else {
                    json = g8.i_2.b(handler.d, "config_sounds")
                    if (json == null) {
                        g8.i_2.c("config_sounds", "String")
                        json = ""
                    }
                }
                val type = u7.b_2.Q(List::class.java, Sound::class.java)
                val builder = o_2()
                builder.a(J9.a_2(6))
                @Suppress("UNCHECKED_CAST")
                val list = z_2(builder).c(type, K9.e_2.a, null).b(json) as List<Sound>? ?: sounds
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
                SoundPresentationModel(sound = it, isSelected = it.url == title)
            })
            viewModel.soundList = list
        } else {
            viewModel.soundList = viewModel.soundList.map {
                it.copy(isSelected = it.sound?.url == title)
            }
        }
        // Posted on both paths, so observers get the list after a reload and after a selection
        // change.
        viewModel.soundsLiveData.postValue(viewModel.soundList)
    }
}
