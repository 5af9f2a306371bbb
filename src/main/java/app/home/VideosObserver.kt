package app.home

import android.view.View
import app.ui.lists.VideoLocalAdapter
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.MyVideoFragment

/** Shows the saved videos in the list, or the empty notice when there are none. */
class VideosObserver(private val fragment: MyVideoFragment) : suspend (List<VideoLocal>) -> Unit {
    override suspend fun invoke(videos: List<VideoLocal>) {
        val binding = fragment.binding ?: return
        binding.layoutEmpty.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        (binding.recyclerView.adapter as? VideoLocalAdapter)?.submitList(videos)
    }
}
