package app.filters

import androidx.lifecycle.ViewModel
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The feed shared by the activity's screens: the categories with the trending one built from all
 * videos, the first video, the page index and the two flags that "all challenges" raises.
 */
class VideoViewModel(repository: CategoryRepository) : ViewModel() {
    val categoriesProvider: suspend () -> List<Category> = repository::getCategories
    val categoriesState = MutableStateFlow<List<Category>>(emptyList())
    val firstVideoState = MutableStateFlow<Video?>(null)
    val firstFlagState = MutableStateFlow(false)
    val secondFlagState = MutableStateFlow(false)
    val indexState = MutableStateFlow(0)

    val trendingCategories: StateFlow<List<Category>> get() = categoriesState

    /** A raised first flag is handed to one collector, then lowered. */
    val onPageReset: Flow<Boolean> = firstFlagState.onEach { if (it) firstFlagState.value = false }
    val homeState: StateFlow<Video?> get() = firstVideoState
    val homeEvent: StateFlow<Boolean> get() = secondFlagState

    /** The trending category's videos. */
    val trendingState: Flow<List<Video>> = categoriesState.map { it.firstOrNull()?.videos.orEmpty() }
    val loadingState: Flow<Boolean> = trendingState.map { it.isEmpty() }

    init {
        ScreenHelpers.launchInScope(this) {
            refreshTrending()
            if (categoriesState.value.firstOrNull()?.videos?.isNotEmpty() == true) emitFirstVideo(this@VideoViewModel)
        }
    }
}
