// Stands for the unidentified media picker's state types (not served): a delete status lists the
// ids of the videos it deleted.
package app.mediastore

object GalleryViewModelStore {
    data class GalleryDeleteState(val deletedVideo: List<String>)
}
