/*
 * Builds the camera screen's filter list once from all category videos and publishes it with the
 * filter whose type matches the current video. It then launches an update of the emoji config to
 * the current video's config. That update, only when the config differs, launches an update of the
 * sound URL. Each step is launched through ScreenHelpers.launchInScope rather than awaited, so the
 * states may change after loadFilters returns.
 */
package app.filters

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import app.ui.ScreenHelpers

suspend fun CameraViewModel.loadFilters() {
  // Filters are cached on the view model, so later calls reuse them and only republish.
  if (filters.isEmpty()) {
    // Each video's config gets its video's sound, configs are grouped into one Filter per thumb,
    // empty thumbs are dropped, and the rest are ordered by thumb; e.g. thumbs b, a, b give filter
    // a with one config, then b with two.
    filters = categoriesProvider.invoke()
        .flatMap { category -> category.videos }
        .map { video ->
          video.emojiConfig.copy(soundUrl = video.soundUrl)
        }
        .groupBy { config -> config.thumb }
        .entries
        .map { (thumb, emojiConfigs) ->
          Filter(thumb, emojiConfigs)
        }
        .filter { it.thumb.isNotEmpty() }
        .sortedWith(compareBy<Filter> { it.thumb })
  }

  filtersState.value = filters
  val currentVideo = video
  // This is null when no filter shares the video's type.
  selectedFilterState.value =
      filters.firstOrNull { it.toType() == currentVideo.toType() }

  // The video's own config with the video's sound, as the filters' configs carry theirs.
  val emojiConfig = currentVideo.emojiConfig.copy(soundUrl = currentVideo.soundUrl)
  ScreenHelpers.launchInScope(this) { updateEmojiConfig(emojiConfig) }
}

suspend fun CameraViewModel.updateEmojiConfig(emojiConfig: EmojiConfig) {
  // An equal config triggers no state write and no sound update.
  if (emojiConfigState.value != emojiConfig) {
    emojiConfigState.value = emojiConfig
    val soundUrl = emojiConfig.soundUrl
    ScreenHelpers.launchInScope(this) { updateSoundUrl(soundUrl) }
  }
}

suspend fun CameraViewModel.updateSoundUrl(url: String?) {
  if (soundUrl.value != url) {
    soundUrlState.value = url
  }
}
