/*
 * Shows the user's locally stored videos in a list. The binding is built by hand from the inflated
 * layout, and the list gets an adapter whose item callbacks go through a dispatcher holding this
 * fragment. Once listeners are set up, a load of local videos is started on the view model and its
 * videos flow is collected for the view's lifetime into an observer that also holds this fragment.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import app.ui.lists.VideoLocalAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseBindingFragment
import app.ui.ScreenHelpers
import databinding.MyVideoBinding
import util.collectWithLifecycle
import app.home.VideosObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dispatch.DispatchLambda
import app.filters.loadLocalVideos
import app.filters.LocalVideoSource
import views.ViewFinder
import com.ixlefen.craze.challenge.funfest.filters.R

class MyVideoFragment : BaseBindingFragment<MyVideoBinding>() {

    /**
     * Koin resolves the view model on first access rather than at construction.
     */
    private val viewModel: LocalVideoSource by viewModel()
    /**
     * Created on first read, which is in initObservers when it is attached to the list.
     */
    private val adapter: VideoLocalAdapter by lazy { listeners() }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): MyVideoBinding {
        val view = layoutInflater.inflate(R.layout.fragment_my_video, container, false)
        // Tracks the ID of the lookup in progress, so the exception below names the first required
        // view that is missing.
        var id = 2131362165
        val layout = ViewFinder.findChildViewById(2131362165, view) as LinearLayout?
        if (layout != null) {
            id = 2131362938
            val recyclerView = ViewFinder.findChildViewById(2131362938, view) as RecyclerView?
            if (recyclerView != null) {
                return MyVideoBinding(view as ConstraintLayout, layout, recyclerView)
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the ID's full
        // "package:type/name" for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initObservers() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        ScreenHelpers.logEvent(this, "osv_my_videos", null)
    }

    override fun initListeners() {
        ScreenHelpers.launchInScope(viewModel) { viewModel.loadLocalVideos() }

        // Bound to viewLifecycleOwner rather than the fragment itself, so collection follows the
        // view's lifetime.
        viewModel.videos.collectWithLifecycle(
            viewLifecycleOwner,
            VideosObserver(this)
        )
    }

    override fun onResume() {
        super.onResume()
        ScreenHelpers.logScreenView(this, "MyVideo_List")
    }

    private fun listeners() = VideoLocalAdapter(
        DispatchLambda(this, 9)
    )

    companion object {

        const val initialIndex = 0
    }
}
