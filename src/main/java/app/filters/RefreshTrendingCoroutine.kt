/*
 * Rebuilds categoriesState so that the trending category holds every video, with each other
 * category's first video moved to the end, and copies each video's sound URL into its emoji
 * config.
 */
package app.filters

import com.ixlefen.craze.challenge.funfest.filters.data.model.TypeTrending
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

suspend fun VideoViewModel.refreshTrending() {
  val categories = categoriesProvider.invoke()

  val trendingRandomVideos = mutableListOf<Video>()
  val trendingVideos = categories
      .flatMap { it.videos }
  // The list minus removes every occurrence of those first videos; e.g. A[a1,a2], T[t1], B[b1]
  // give firsts [a1,b1], subset [a2,t1] and trending [a2,t1,a1,b1].
  val trendingVideosSubset = categories
      .filter { it.toType() != TypeTrending.TRENDING }
      .mapNotNull { category -> category.videos.firstOrNull() }
      .also { trendingRandomVideos.addAll(it) }
      .let { trendingVideos - it }

  categoriesState.value = categories.map { category ->
    if (category.toType() == TypeTrending.TRENDING)
      category.copy(videos = trendingVideosSubset + trendingRandomVideos)
    else category
  }.map { category ->
    category.copy(videos = category.videos
        .map { video ->
          video.copy(
              emojiConfig = video.emojiConfig.copy(
                  soundUrl = video.soundUrl
              )
          )
        })
  }
}
