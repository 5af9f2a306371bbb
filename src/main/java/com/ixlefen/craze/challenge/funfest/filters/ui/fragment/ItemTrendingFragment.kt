/*
 * Shows one category's videos in a grid. The category comes from navigation args, and its video
 * list is read once, lazily, then handed to a VideoAdapter whose click handler goes through
 * DispatchLambda. initObservers sets up the RecyclerView with two columns, or three on tablets. It
 * then shows the progress bar only while the list is empty and submits the items.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import app.dispatch.DispatchLambda
import app.ui.lists.VideoAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.fragment.BaseBindingFragment

import androidx.viewbinding.ViewBinding

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import app.ui.ScreenHelpers

import databinding.FragmentItemTrendingBinding

import flow.FlowUtils

import navargs.ItemTrendingFragmentArgs

import views.ViewFinder

class ItemTrendingFragment : BaseBindingFragment<FragmentItemTrendingBinding>() {

    private val args: ItemTrendingFragmentArgs by navArgs()

    /** The name of this page's category. */
    val tabName: String get() = args.category.name

    /**
     * Built from the raw argument bundle rather than args; a missing path becomes an empty string,
     * and because getLong returns 0 for a missing key, the current time is used only when there
     * are no arguments at all.
     */
    private val data by lazy {
        VideoLocal(
            path = arguments?.getString("ARG_DATA") ?: "",
            arguments?.getLong("ARG_DATA_1") ?: System.currentTimeMillis()
        )
    }

    private val adapter by lazy {
        // Opening a video shows it among the reels (DispatchLambda 7).
        VideoAdapter { video -> DispatchLambda(this, 7).invoke(video) }
    }

    /**
     * Read from the category on first use and reused for the fragment's lifetime.
     */
    private val items by lazy {
        args.category.videos
    }


    // Inflates the layout and binds its views; a missing required view is reported by its ID
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_item_trending, container, false)
        // The ProgressBar is checked first, then the RecyclerView, and the root must be a
        // FrameLayout or the cast throws.
        var missingId = 2131362890
        val progressBar = ViewFinder.findChildViewById(2131362890, view) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131362939
            val recyclerView = ViewFinder.findChildViewById(2131362939, view) as RecyclerView?
            if (recyclerView != null) {
                return FragmentItemTrendingBinding(view as FrameLayout, progressBar, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initObservers() {

        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            val context = context
            // context is read once into a local so the null check and the tablet test see the same
            // value; for example, a tablet gives 3 spans, while a phone or a detached fragment
            // gives 2.
            val spanCount = if (context != null && ScreenHelpers.isTablet(context)) 3 else 2
            recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)

        }
        // An empty category keeps the spinner visible, and submitting the empty list leaves the
        // grid blank.
        binding.progressBar.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(items)
    }

    override fun initListeners() {

        FlowUtils.observe(
            viewModel.trendingState,
            viewLifecycleOwner
        ) { }

    }

    companion object {
        const val TRENDING_DEFAULT_INDEX = 0
    }

}
