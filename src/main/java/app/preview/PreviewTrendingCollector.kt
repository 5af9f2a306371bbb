/*
 * Shows the progressBarOther spinner while the trending list is empty and hides it once items
 * arrive, then submits the list to the trending PreviewAdapter.
 */
package app.preview

import android.view.View


import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment

class PreviewTrendingCollector(
    val fragment: PreviewFragment,
) {
    suspend fun collect(items: List<Video>) {
        fragment.binding!!.progressBarOther.setVisibility(
            if (items.isEmpty()) View.VISIBLE else View.GONE,
        )
        (fragment.trendingAdapterLazy.value as PreviewAdapter).submitList(items)
    }
}
