package app.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Quadruple
import com.ixlefen.craze.challenge.funfest.filters.data.model.RecordIdle
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoRecordState
import event.CameraEvent
import event.ResetEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The camera screen's state for one video: the filters made from every category's videos, the
 * selected filter, its effect config, the sound and the recording's state. It starts on the
 * video's own filter, config and sound.
 */
class CameraViewModel(
    val video: Video,
    val categoriesProvider: suspend () -> List<Category>
) : ViewModel() {

    /** Every filter, built once from the categories by loadFilters. */
    var filters: List<Filter> = emptyList()

    val filtersState = MutableStateFlow<List<Filter>>(emptyList())
    val selectedFilterState = MutableStateFlow<Filter?>(null)
    val emojiConfigState = MutableStateFlow<EmojiConfig?>(null)
    val soundUrlState = MutableStateFlow<String?>(null)
    val recordState = MutableStateFlow<VideoRecordState>(RecordIdle)

    /** One selection coming back from the filter strip is dropped, once. */
    var skipNextFilter = false

    /** One prediction filter picked on the strip keeps its current config, once. */
    var skipNextPredict = false

    val emojiConfig: StateFlow<EmojiConfig?>
        get() = emojiConfigState
    val soundUrl: StateFlow<String?>
        get() = soundUrlState

    /** Selected index (-1 for none), config, filters with the selected one marked, sound URL. */
    val filterState: StateFlow<Quadruple<Int, EmojiConfig?, List<Filter>, String?>> =
        combine(selectedFilterState, emojiConfigState, filtersState, soundUrlState, ::selectFilter)
            .stateIn(viewModelScope, SharingStarted.Eagerly, Quadruple(-1, null, emptyList(), null))

    init {
        ScreenHelpers.launchInScope(this) { loadFilters() }
    }

    fun onEvent(event: CameraEvent) {
        when (event) {
            ResetEvent -> recordState.value = RecordIdle
        }
    }
}
