/*
 * Forwards the given index to the view model's indexState.
 */
package app.filters

suspend fun VideoViewModel.emitIndex(index: Int) {
    indexState.emit(index)
}
