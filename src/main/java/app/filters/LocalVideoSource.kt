package app.filters

import androidx.lifecycle.ViewModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The videos saved by the user, newest first (filled by loadLocalVideos). */
class LocalVideoSource : ViewModel() {
    val localVideos = MutableStateFlow<List<VideoLocal>>(emptyList())

    val videos: StateFlow<List<VideoLocal>> get() = localVideos
}
