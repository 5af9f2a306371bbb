package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ReelsBinding
import app.reels.ArrayListFactory
import app.reels.ReelsFieldGetter
import app.reels.ReelsFragmentArgs
import app.reels.ReelsLoadCoroutine
import app.reels.ReelsRunnable
import app.ui.fragment.BaseBindingFragment
import app.ui.lists.VideoPagerAdapter
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.R
import util.collectWithLifecycle

/**
 * The trending videos full screen, one per vertical page (with native ad pages between them when
 * the ad configuration allows), opened on the video tapped in the feed.
 */
class ReelsFragment : BaseBindingFragment<ReelsBinding>() {
    val args = navArgs<ReelsFragmentArgs>()
    val tabName = lazy(ReelsFieldGetter(this, 0))
    val currentVideo = lazy(ReelsFieldGetter(this, 1))
    val videoAds = lazy(ArrayListFactory.INSTANCE)

    /** The page shown, once the tapped video's page is known; -1 before. */
    var savedPosition = -1
    var adapter: VideoPagerAdapter? = null

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ReelsBinding {
        val view = layoutInflater.inflate(R.layout.fragment_reels, container, false)
        return ReelsBinding(view as ConstraintLayout, view.findViewById(R.id.iv_back), view.findViewById(R.id.view_pager))
    }

    override fun initViews() {
        ScreenHelpers.handleBack(this, ReelsRunnable(this, 2))
        binding.ivBack.setOnClickListener { ReelsRunnable(this, 2).run() }
        adapter = VideoPagerAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (savedPosition != -1) savedPosition = position
            }
        })
        // The pages are filled once the pager is laid out, so it can be scrolled to the video.
        binding.viewPager.post(ReelsRunnable(this, 0))
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    companion object {
        /** Fills the pager with the trending videos, each time they change. */
        @JvmStatic
        fun runPostedAction(fragment: ReelsFragment) {
            if (fragment.view == null) return
            fragment.getMainViewModel().trendingCategories
                .collectWithLifecycle(fragment.viewLifecycleOwner, ReelsLoadCoroutine(fragment)::invoke)
        }
    }
}
