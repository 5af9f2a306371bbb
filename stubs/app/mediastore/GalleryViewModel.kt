// Stands for an unidentified media picker's gallery state (not served; no screen of the app uses
// it): the delete status of each album, the ids of the last videos shown and of the album's videos.
package app.mediastore

import kotlinx.coroutines.flow.MutableStateFlow

class GalleryViewModel {
    val _status = MutableStateFlow<Map<String, GalleryViewModelStore.GalleryDeleteState>>(emptyMap())
    val lastVideoIds = ArrayList<String>()
    val albumVideoIds = MutableStateFlow<List<String>>(emptyList())
}
