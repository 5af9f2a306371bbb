/*
 * Emits the same premium flag to both flag states, first then second.
 */
package app.filters

suspend fun VideoViewModel.emitFlags(isPremium: Boolean) = run {
    firstFlagState.emit(isPremium)
    secondFlagState.emit(isPremium)
}
