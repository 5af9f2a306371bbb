package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The guideline pager's state: the page shown, moved by swipes and by the next button. */
class GuidelineViewModel : ViewModel() {
    val currentPage = MutableStateFlow(0)

    /** The same page, under the name the pager callback writes it. */
    val currentPageState: MutableStateFlow<Int>
        get() = currentPage
}
