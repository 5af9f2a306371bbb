/*
 * Emits the first video of the first current category, and throws if either list is empty.
 */
package app.filters

suspend fun emitFirstVideo(viewModel: VideoViewModel) = viewModel.run {
  val firstVideo = categoriesState
      .value
      .first()
      .videos
      .first()
  firstVideoState.emit(firstVideo)
}
