/*
 * Supplies ViewPager2 pages from a list of VideoAds held in an AsyncListDiffer. Entries with a
 * video become ReelItemFragment pages, and the rest become NativeAdFragment pages. Callers submit
 * lists to differ, whose results reach this adapter through AdapterUpdateCallback. Both
 * createFragment and getItemCount read differ.currentList, so they agree with the last list that
 * was applied.
 */
package app.ui.lists

import androidx.viewpager2.adapter.FragmentStateAdapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer

import app.reels.NativeAdFragment

import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoAds
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelItemFragment

import java.io.Serializable

class VideoPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val differ = AsyncListDiffer<VideoAds>(AdapterUpdateCallback(this), AsyncDifferConfig.Builder(ItemDiffCallback<VideoAds>(3)).build())
    /**
     * Read only when a reel page is created, so a change affects only pages created afterwards;
     * null is passed as an empty string.
     */
    var tabName: String? = null


    override fun createFragment(position: Int): Fragment {
        val videoAds = differ.currentList[position]
        return if (videoAds.isVideoNotNull()){
            val video = videoAds.video!!
            val tab = tabName ?: ""
            ReelItemFragment().apply {
                val bundle = Bundle()
                // The video goes in as Parcelable or Serializable, whichever its type supports
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                    bundle.putParcelable("video", video)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Video::class.java)) {
                        throw UnsupportedOperationException(
                            Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("video", video as Serializable)
                }
                bundle.putString("tabName", tab)
                arguments = bundle
            }
        }else {
            // Ad entries pass their native key through the fragment arguments, and a missing key
            // is sent as an empty string.
            val nativeKey = videoAds.nativeKey ?: ""
            NativeAdFragment().apply {
                val bundle = Bundle()
                bundle.putString("arg_native_key", nativeKey)
                arguments = bundle
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size

    }

}
