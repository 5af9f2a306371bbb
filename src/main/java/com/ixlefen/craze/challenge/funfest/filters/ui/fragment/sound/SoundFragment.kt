/*
 * Lists sounds, lets the user pick one and hands its URL back to the previous screen under the key
 * sound_chosen. The view model, navigation arguments, title, player and adapter are all lazy and
 * built on first access. initObservers attaches the adapter and shows a native ad. initListeners
 * launches SoundListLoader in the view model's scope with the title and observes the view model's
 * screenState against the view lifecycle. The held player is paused in onPause and stopped and
 * released in onDetach.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound

import flow.FlowUtils
import androidx.navigation.NavArgsLazy
import app.sounds.SoundAdapter
import sounds.SoundArgs
import app.sounds.SoundContentObserver
import app.sounds.SoundListLoader
import app.sounds.SoundLazyInitializer
import app.sounds.SoundListViewModel
import app.sounds.SoundViewModelObserver
import util.SoundPlayer
import app.ui.fragment.BaseBindingFragment
import base.FragmentProducer
import base.ViewModelProducer
import views.ViewFinder
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import databinding.SoundBinding
import com.ixlefen.craze.challenge.funfest.filters.R

class SoundFragment : BaseBindingFragment<SoundBinding>(), View.OnClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Uses LazyThreadSafetyMode.NONE, so unlike the other lazy values it is not synchronised and
     * its first access must come from a single thread.
     */
    val soundListViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, null, FragmentProducer(this, 16), null, SoundLazyInitializer(this, 3), 6)
    )
    /** The same view model, under the name the row clicks (DispatchLambda 13) use. */
    val soundViewModel
        get() = soundListViewModel
    val soundArgs = NavArgsLazy(SoundArgs::class, FragmentProducer(this, 15))
    val title = lazy(SoundLazyInitializer(this, 1))
    /**
     * Every read of playerHolder.value, including those in onPause and onDetach, creates the
     * player if no earlier access did.
     */
    val playerHolder = lazy(SoundLazyInitializer(this, 0))
    val adapter = lazy(SoundLazyInitializer(this, 2))


    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): SoundBinding {
        val view = layoutInflater.inflate(R.layout.fragment_sound, container, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = 2131362422
        // Lookups run in the order image, ad view, progress bar, list, toolbar, each only after
        // the previous one succeeded; the toolbar is checked but not stored in the binding.
        val ivSound = ViewFinder.findChildViewById(2131362422, view) as ImageView?
        if (ivSound != null) {
            missingId = 2131362773
            val nativeAdViewSound = ViewFinder.findChildViewById(2131362773, view) as NativeAdView?
            if (nativeAdViewSound != null) {
                missingId = 2131362898
                val progressBar = ViewFinder.findChildViewById(2131362898, view) as ProgressBar?
                if (progressBar != null) {
                    missingId = 2131362942
                    val rvSound = ViewFinder.findChildViewById(2131362942, view) as RecyclerView?
                    if (rvSound != null) {
                        missingId = 2131363079
                        if ((ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar?) != null) {
                            return SoundBinding(view as ConstraintLayout, ivSound, nativeAdViewSound, progressBar, rvSound)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        ScreenHelpers.setToolbarBack(this, SoundViewModelObserver(this, 0))
        ScreenHelpers.handleBack(this, SoundViewModelObserver(this, 1))
        binding.ivSound.setOnClickListener(this)
    }

    override fun initObservers() {
        binding.rvSound.adapter = adapter.value as SoundAdapter
        ScreenHelpers.logEvent(this, "osv_list_sounds", null)
        ScreenHelpers.showNativeAd(this, binding.nativeAdViewSound, "native_music")
    }

    override fun initListeners() {
        val viewModel = soundListViewModel.value as SoundListViewModel
        val soundTitle = title.value as String
        // Reading title.value here fixes the title used for loading, and the load is launched
        // again each time initListeners runs.
        ScreenHelpers.launchInScope(viewModel, SoundListLoader(viewModel, soundTitle, null))
        val screenState = (soundListViewModel.value as SoundListViewModel).screenState
        // Observation is tied to viewLifecycleOwner rather than to the fragment itself.
        FlowUtils.observe(screenState, viewLifecycleOwner, SoundContentObserver(this, null))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_done -> {
                ScreenHelpers.logEvent(this, "click_V_list_sound", null)
                // The list is read from the current screen state at tap time; find returns the
                // first selected item, so with A unselected and B and C both selected the URL is
                // B's. If nothing is selected, a null URL is still returned under sound_chosen.
                val sounds = (soundListViewModel.value as SoundListViewModel).screenState.value.value as Iterable<*>
                val sound = sounds.find { (it as SoundPresentationModel).selected } as SoundPresentationModel?
                val bundle = Bundle()
                bundle.putString("sound", sound?.sound?.url)
                ScreenHelpers.returnResult(this, "sound_chosen", bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenHelpers.logScreenView(this, "DetailVideo_ChooseSound")
    }

    override fun onDetach() {
        super.onDetach()
        val player = playerHolder.value as SoundPlayer
        // Passing null clears every pending callback and message on the handler, and this runs
        // before stop and release so none of them runs after the player is released.
        player.handler.removeCallbacksAndMessages(null)
        player.mediaPlayer.apply {
            stop()
            release()
        }

    }

    override fun onPause() {
        super.onPause()
        (playerHolder.value as SoundPlayer).mediaPlayer.pause()
    }
}
