/*
 * Fetches the categories and gives the trending category every video from all categories. It then
 * emits the first video of the first category to firstVideoState, and throws if that category has
 * no videos.
 */
package app.filters

import com.ixlefen.craze.challenge.funfest.filters.data.model.TypeTrending

suspend fun VideoViewModel.emitFeatured() {
    val categories = categoriesProvider.invoke()
    val trendingVideos = categories
        .flatMap { it.videos }
        .let {
            categories.map { category ->
                if (category.toType() == TypeTrending.TRENDING) {
                    category.copy(videos = it)
                } else category
            }
        }

    trendingVideos
        .firstOrNull()
        ?.let { it.videos.first() }
        ?.let { firstVideoState.emit(it) }
}
