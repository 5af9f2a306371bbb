package filters.ui

import androidx.lifecycle.ViewModel
import app.ui.launchInScope
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The filter picker's list: every filter made from the repository's categories, with the one at
 * the picked index marked selected. It starts on [currentIndex], the camera's filter.
 */
class FilterViewModel(
    val currentIndex: Int,
    val repository: CategoryRepository
) : ViewModel() {

    val state = FilterListState()

    /** The list the picker shows, each time it changes. */
    val filters: StateFlow<List<Filter>>
        get() = state.filters

    init {
        launchInScope { filterLoader(currentIndex) }
    }
}

/** Holds the picker's filters. */
class FilterListState {
    private val _filters = MutableStateFlow<List<Filter>>(emptyList())

    val filters: StateFlow<List<Filter>>
        get() = _filters

    /** Publishes a new list. */
    fun publish(filters: List<Filter>) {
        _filters.value = filters
    }
}
