package app.filters

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The onboarding pager's state: the page shown, moved by swipes and by the next button. */
class OnBoardingViewModel : ViewModel() {
    val currentPage = MutableStateFlow(0)

    /** The page shown, as the screen collects it. */
    val pageState: StateFlow<Int> = currentPage.asStateFlow()
}
