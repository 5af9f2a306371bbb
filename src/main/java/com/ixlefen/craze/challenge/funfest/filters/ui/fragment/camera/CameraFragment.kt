/*
 * Runs the video-recording screen: it inflates and binds the layout, sets the camera up for video
 * with audio, and wires the filter, countdown, time-limit and sound pickers, the record button and
 * the other controls. The init methods, the click handler and the lifecycle overrides read
 * binding!!, so they need the result of createBinding to be in place first. initViews attaches the
 * click and scroll listeners. initObservers configures the camera and the lists and picks the
 * default countdown and time limit. initListeners collects the view model's emoji, filter and
 * record flows. The time limit sits in the shared RecordTimer object, and onDestroyView clears
 * that state with the rest of the screen's state.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ui.fragment.BaseBindingFragment
import base.FragmentProducer
import base.ViewModelProducer
import app.ui.lists.CountdownAdapter
import app.ui.lists.TimeLimitAdapter
import app.camera.CameraClickTask
import app.camera.CameraFragmentArgs
import app.camera.CameraLazyFactory
import app.camera.CameraStopAction
import app.camera.CountdownTextUpdater
import app.camera.CameraResultListener
import app.camera.CountdownImageCoroutine
import app.camera.CountdownTimerCoroutine
import camerascreen.EmojiConfigCollector
import app.camera.FilterSwipeAdapter
import app.camera.CameraSelectionHandler
import camerascreen.FilterStateCollector
import camerascreen.RecordCameraListener
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownItem
import com.ixlefen.craze.challenge.funfest.filters.data.model.CountdownSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimit
import com.ixlefen.craze.challenge.funfest.filters.data.model.TimeLimitSelector
import com.ixlefen.craze.challenge.funfest.filters.widget.ZoomCenterLinearLayoutManager
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.GoodOrBadFilter
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.InsideOutView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView1
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView2
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiFutureView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.TapTapEmojiFilter
import app.ui.ScreenHelpers
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.AudioCodec
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import databinding.CameraBinding
import app.emoji.camera.EmojiFilter
import app.emoji.camera.PredictEmojiView
import event.ResetEvent
import flow.FlowUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import layoutbinding.CameraControlsBinding
import layoutbinding.SoundBarBinding
import layoutbinding.TimeLimitBinding
import util.RecordTimer
import util.SoundPlayer
import app.ui.PickerScrollListener
import app.filters.CameraViewModel
import app.filters.SelectSoundCoroutine
import views.ViewFinder
import viewutils.setResultListener
import camerascreen.RecordStateCollector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

/**
 * The fragment is the one click listener for all its controls. onClick dispatches each tap by the
 * view id.
 */
class CameraFragment: BaseBindingFragment<CameraBinding>(),
    View.OnClickListener
{

    // The emoji filter in use. When a recording is stopped, a RandomEmojiView stored here has its
    // pending handler messages and its animation stopped.
    var currentEmojiView: EmojiFilter? = null
    /** Whether the finished recording has been handed on (set once per recording). */
    var recordingHandedOn: Boolean = false

    // Navigation arguments are read through NavArgsLazy on first access.
    val args = NavArgsLazy(CameraFragmentArgs::class, FragmentProducer(this, 6))
    // Each lazy below is built by CameraLazyFactory with its own integer selector. The value is
    // made on first read and cast in the getters further down.
    val videoLazy = lazy(CameraLazyFactory(this, 6))
    val tabNameLazy = lazy(CameraLazyFactory(this, 4))
    // LazyThreadSafetyMode.NONE gives no synchronization, so this lazy must only be read from one
    // thread, such as the main thread where fragment callbacks run.
    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, null, FragmentProducer(this, 7), null, CameraLazyFactory(this, 7))
    )
    val soundPlayerLazy = lazy(CameraLazyFactory(this, 1))
    // These adapters hold the list state. setCountdownItem and the record tap read the selected
    // countdown from this adapter's currentList.
    val countdownAdapter = lazy(CameraLazyFactory(this, 2))
    val timeLimitAdapter = lazy(CameraLazyFactory(this, 5))
    val filterAdapter = lazy(CameraLazyFactory(this, 0))

    // Looks up each required view in a fixed order. missingId is set just before each lookup, so
    // when a lookup comes back null the block exits and the throw at the end names exactly that
    // id. Views inside the included layouts throw at once, with their own id turned into a
    // resource name.
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): CameraBinding
    {
        // attachToRoot is false, so the view is not added to group here and attaching it is left
        // to the caller.
        val view: View = layoutInflater.inflate(R.layout.fragment_camera, group, false)
        // Id of the required view that could not be found in the root layout
        var missingId = 2131361964
        // return@lookup leaves this labeled block and skips the success return. Only a complete
        // chain of lookups reaches return CameraBinding.
        run lookup@{
            // A found view of the wrong type fails the as-cast with ClassCastException, not with
            // the missing-view exception.
            val banner = ViewFinder.findChildViewById(2131361964, view) as LinearLayout? ?: return@lookup
            missingId = 2131362027
            val cameraView = ViewFinder.findChildViewById(2131362027, view) as CameraView? ?: return@lookup
            missingId = 2131362096
            val emojiView = ViewFinder.findChildViewById(2131362096, view) as EmojiView? ?: return@lookup
            missingId = 2131362123
            // disabledView is kept as a plain View, so any view type is accepted.
            val disabledView = ViewFinder.findChildViewById(2131362123, view) ?: return@lookup
            missingId = 2131362159
            val takePictureView =
                ViewFinder.findChildViewById(2131362159, view) as EmojiTakePictureView? ?: return@lookup
            missingId = 2131362256
            val frameLayout = ViewFinder.findChildViewById(2131362256, view) as FrameLayout? ?: return@lookup
            missingId = 2131362248
            val frameLayout2 = ViewFinder.findChildViewById(2131362248, view) as FrameLayout? ?: return@lookup
            missingId = 2131362277
            val goodOrBadFilter =
                ViewFinder.findChildViewById(2131362277, view) as GoodOrBadFilter? ?: return@lookup
            missingId = 2131362373
            val insideOutView = ViewFinder.findChildViewById(2131362373, view) as InsideOutView? ?: return@lookup
            missingId = 2131362426
            val btnRecord = ViewFinder.findChildViewById(2131362426, view) as ImageView? ?: return@lookup

            missingId = 2131362483
            // Only the include's root is searched for in the fragment root. Its children are
            // searched for inside timeLimitView alone, so those ids must lie within that include.
            val timeLimitView = ViewFinder.findChildViewById(2131362483, view) ?: return@lookup
            val rcvTimeLimit = ViewFinder.findChildViewById(2131362914, timeLimitView) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + timeLimitView.resources.getResourceName(2131362914)
                )
            val tvTimeLimit = ViewFinder.findChildViewById(2131363131, timeLimitView) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + timeLimitView.resources.getResourceName(2131363131)
                )
            // The unsafe cast requires the include root to be a ConstraintLayout, or
            // ClassCastException is thrown.
            val includeTimeLimit =
                TimeLimitBinding(timeLimitView as ConstraintLayout, rcvTimeLimit, tvTimeLimit, 2)

            missingId = 2131362489
            val controlsView = ViewFinder.findChildViewById(2131362489, view) ?: return@lookup
            val ivSwitchCamera = ViewFinder.findChildViewById(2131362429, controlsView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + controlsView.resources.getResourceName(2131362429)
                )
            val ivCountdown = ViewFinder.findChildViewById(2131362430, controlsView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + controlsView.resources.getResourceName(2131362430)
                )
            val ivOtherFilter = ViewFinder.findChildViewById(2131362432, controlsView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + controlsView.resources.getResourceName(2131362432)
                )
            val rcvCountdownTime = ViewFinder.findChildViewById(2131362911, controlsView) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + controlsView.resources.getResourceName(2131362911)
                )
            val includeControls = CameraControlsBinding(
                controlsView as ConstraintLayout,
                ivSwitchCamera,
                ivCountdown,
                ivOtherFilter,
                rcvCountdownTime,
                2
            )

            missingId = 2131362490
            val soundView = ViewFinder.findChildViewById(2131362490, view) ?: return@lookup
            // layoutSound is passed twice to SoundBarBinding, so binding.layoutSound.layoutSound
            // is the include root itself, and onClick matches on its id.
            val layoutSound = soundView as LinearLayout
            val soundBackground = ViewFinder.findChildViewById(2131362126, soundView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + soundView.resources.getResourceName(2131362126)
                )
            // This child must be present, or the lookup throws, but it is not stored in the
            // binding.
            ViewFinder.findChildViewById(2131362384, soundView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + soundView.resources.getResourceName(2131362384)
                )
            val ivCloseSound = ViewFinder.findChildViewById(2131362389, soundView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + soundView.resources.getResourceName(2131362389)
                )
            val tvSoundName = ViewFinder.findChildViewById(2131363055, soundView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + soundView.resources.getResourceName(2131363055)
                )
            val includeSound = SoundBarBinding(layoutSound, layoutSound, soundBackground, ivCloseSound, tvSoundName)

            missingId = 2131362491
            val topContainer = ViewFinder.findChildViewById(2131362491, view) as FrameLayout? ?: return@lookup
            missingId = 2131362720
            val monthEmojisView1 =
                ViewFinder.findChildViewById(2131362720, view) as MonthEmojisView1? ?: return@lookup
            missingId = 2131362721
            val monthEmojisView2 =
                ViewFinder.findChildViewById(2131362721, view) as MonthEmojisView2? ?: return@lookup
            missingId = 2131362759
            val nativeAdView = ViewFinder.findChildViewById(2131362759, view) as NativeAdView? ?: return@lookup
            missingId = 2131362760
            val nativeAdView2 = ViewFinder.findChildViewById(2131362760, view) as NativeAdView? ?: return@lookup
            missingId = 2131362899
            val progressIndicator =
                ViewFinder.findChildViewById(2131362899, view) as CircularProgressIndicator? ?: return@lookup
            missingId = 2131362906
            val randomEmojiFutureView =
                ViewFinder.findChildViewById(2131362906, view) as RandomEmojiFutureView? ?: return@lookup
            missingId = 2131362907
            val randomEmojiView =
                ViewFinder.findChildViewById(2131362907, view) as RandomEmojiView? ?: return@lookup
            missingId = 2131362913
            val rcvFilter = ViewFinder.findChildViewById(2131362913, view) as RecyclerView? ?: return@lookup
            missingId = 2131363047
            val tapTapEmojiFilter =
                ViewFinder.findChildViewById(2131363047, view) as TapTapEmojiFilter? ?: return@lookup
            missingId = 2131363079
            val toolbar = ViewFinder.findChildViewById(2131363079, view) as MaterialToolbar? ?: return@lookup
            missingId = 2131363135
            val tvCountdown = ViewFinder.findChildViewById(2131363135, view) as MaterialTextView? ?: return@lookup
            // The inflated root must be a ConstraintLayout for this cast.
            return CameraBinding(
                view as ConstraintLayout,
                banner,
                cameraView,
                emojiView,
                disabledView,
                takePictureView,
                frameLayout,
                frameLayout2,
                goodOrBadFilter,
                insideOutView,
                btnRecord,
                includeTimeLimit,
                includeControls,
                includeSound,
                topContainer,
                monthEmojisView1,
                monthEmojisView2,
                nativeAdView,
                nativeAdView2,
                progressIndicator,
                randomEmojiFutureView,
                randomEmojiView,
                rcvFilter,
                tapTapEmojiFilter,
                toolbar,
                tvCountdown
            )
        }
        // Reached only through return@lookup. For example, if cameraView is absent, missingId
        // still holds the id set just before that lookup, and getResourceName turns it into the
        // name shown in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // The toolbar back and the system back each get their own CameraClickTask. The listed views
    // route their taps to this fragment's onClick.
    override fun initViews() {
        ScreenHelpers.setToolbarBack(this, CameraClickTask(this, 1))
        ScreenHelpers.handleBack(this, CameraClickTask(this, 2))
        binding!!.ivRecord.setOnClickListener(this)
        binding!!.layoutControls.ivSwitchCamera.setOnClickListener(this)
        binding!!.layoutControls.ivCountdown.setOnClickListener(this)
        binding!!.disabledView.setOnClickListener(this)
        binding!!.layoutSound.ivCloseSound.setOnClickListener(this)
        binding!!.layoutSound.layoutSound.setOnClickListener(this)
        binding!!.layoutControls.ivOtherFilter.setOnClickListener(this)

        // onDestroyView clears every camera listener, so this listener does not outlive the view.
        binding!!.cameraView.addCameraListener(RecordCameraListener(this))
        val rcvFilter = binding!!.rcvFilter
        // Passed to PickerScrollListener as the callback for when the filter strip settles.
        val onFilterSnapped = CameraSelectionHandler(this, 2)
        // Shared mutable flag that the scroll listener keeps across scroll events: whether the
        // strip has settled once already (the first settle is not logged as a swipe).
        val settledOnce = Ref.BooleanRef()
        // The snap listener is attached only when the layout manager is a
        // ZoomCenterLinearLayoutManager at this moment. Otherwise no snap callback is ever
        // registered.
        // Set here, before the check below; initObservers sets the list's manager again, and the
        // listener reads the list's manager of the moment.
        rcvFilter.layoutManager = ZoomCenterLinearLayoutManager(false, RecyclerView.HORIZONTAL)
        val manager = rcvFilter.layoutManager as? ZoomCenterLinearLayoutManager
        if (manager != null) {
            rcvFilter.addOnScrollListener(PickerScrollListener(settledOnce, manager, onFilterSnapped))
        }
    }

    // Configures the camera and the three lists, selects CountdownItem._3S and TimeLimit._2M as
    // defaults, registers the fragment result listeners and loads the ads.
    override fun initObservers()
    {
        // Selecting the TextView lets a marquee ellipsize scroll a long sound name. A TextView
        // that is not selected does not scroll.
        binding!!.layoutSound.tvSoundName.isSelected = true
        // Tying the CameraView to viewLifecycleOwner opens and closes the camera with the view,
        // not with the fragment.
        binding!!.cameraView.setLifecycleOwner(viewLifecycleOwner)
        val cameraView = binding!!.cameraView
        // Video mode with audio on, AAC, at 320000 bits per second.
        cameraView.setMode(Mode.VIDEO)
        cameraView.setUseDeviceOrientation(false)
        cameraView.setAudio(Audio.ON)
        cameraView.setAudioBitRate(320000)
        cameraView.setAudioCodec(AudioCodec.AAC)
        // The progress bar shows the share of the time limit recorded, in percent
        // (RecordingProgress.percent).
        binding!!.progressRecord.max = 100
        // The snap helper settles the strip with a filter centered. Together with the side padding
        // and the scroll listener, this makes the strip behave as a picker.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding!!.rcvFilter)
        with(binding!!.rcvFilter)
        {
            // Reading the lazy here creates the filter adapter.
            adapter = filterAdapter.value as FilterSwipeAdapter
            requireContext()
            layoutManager = ZoomCenterLinearLayoutManager(false, RecyclerView.HORIZONTAL)
        }
        // Side padding that lets the first and last filter reach the center
        val sidePadding = (resources.displayMetrics.widthPixels
                - (70 * Resources.getSystem().displayMetrics.density).toInt()) / 2
        // Worked example: width 1080 px and density 2.75 give 70 dp = 192 px, so (1080 - 192) / 2
        // = 444 px on each side. The width comes from the fragment's resources, but the density
        // comes from Resources.getSystem().
        binding!!.rcvFilter.setPadding(sidePadding, 0, sidePadding, 0)
        // DefaultItemAnimator animates the rows when submitList changes which item is selected.
        binding!!.layoutControls.rcvCountdownTime.apply {
            adapter = countdownAdapter.value as CountdownAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Sets the default selection before any user pick. This call also launches
        // CountdownImageCoroutine.
        setCountdownItem(CountdownItem._3S)
        binding!!.layoutTimer.rcvTimeLimit.apply {
            adapter = timeLimitAdapter.value as TimeLimitAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Also writes RecordTimer.maxDuration, which is shared state held outside this fragment.
        setTimeLimit(TimeLimit._2M)
        // The filter and sound screens opened from onClick send their results back under these
        // keys.
        setResultListener("filter_chosen", CameraResultListener(this, 0))
        setResultListener("sound_chosen", CameraResultListener(this, 1))
        // Fills the banner or the native slot for this screen, and a second native slot below.
        ScreenHelpers.showBannerOrNative(this, "banner_camera", "native_camera", binding!!.banner, binding!!.nativeAdView, null)
        ScreenHelpers.showNativeAd(this, binding!!.nativeAdView2, "native_camera_cl")
        ScreenHelpers.logEvent(this, "osv_prerecord", null)
    }

    override fun initListeners() {
        // Each flow is collected against viewLifecycleOwner, so collection follows the view's
        // lifecycle and not the fragment's.
        FlowUtils.observe(viewModel.emojiConfig, viewLifecycleOwner, EmojiConfigCollector(this, null))
        FlowUtils.observe(viewModel.filterState, viewLifecycleOwner, FilterStateCollector(this, null))
        FlowUtils.observe(viewModel.recordState, viewLifecycleOwner, RecordStateCollector(this, null))
    }

    // The lazy creates the player once, and each read casts it.
    val soundPlayer: SoundPlayer
        get() = soundPlayerLazy.value as SoundPlayer

    val viewModel: CameraViewModel
        get() = viewModelLazy.value as CameraViewModel

    /** The video whose challenge is recorded, and the tab it was opened from. */
    val video: Video
        get() = videoLazy.value as Video
    val tabName: String
        get() = tabNameLazy.value as String

    /** A recording second has passed: time left and time recorded, in milliseconds. */
    fun onTickTimer(millisUntilFinished: Long, elapsedMillis: Long) {
        // A new CountdownTextUpdater is made on each tick and given both times.
        CountdownTextUpdater(this).invoke(millisUntilFinished, elapsedMillis)
    }

    /** The time limit is reached: the recording stops. */
    fun onFinishTimer() {
        // Stopping is delegated to CameraStopAction.
        CameraStopAction(this).invoke()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the sound from playing while the screen is not in the foreground.
        soundPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        val player = soundPlayer
        val mediaPlayer = player.mediaPlayer
        // Restarts only if the player is not already playing and its shouldPlay flag is set. A
        // player with shouldPlay false stays paused.
        if (!mediaPlayer.isPlaying && player.shouldPlay) {
            mediaPlayer.start()
        }
        // The screen name logged depends on whether a video is being taken at the moment of
        // resume.
        ScreenHelpers.logScreenView(
            this,
            if (binding!!.cameraView.isTakingVideo) "DetailVideo_Recording" else "DetailVideo_PreRecord"
        )
    }

    // Maps the ordinal of the config's predict type to one of four views, shows that view and sets
    // the other three to GONE, then returns it. Example: ordinal 2 makes tapTapEmojiFilter visible
    // and hides monthEmojisView1, monthEmojisView2 and randomEmojiFutureView. Any ordinal outside
    // 0 to 3 throws NoWhenBranchMatchedException. The mapping depends on the declaration order of
    // that enum.
    fun showOnlyPredictView(emojiConfig: EmojiConfig): PredictEmojiView
    {
        val emojiViews = listOf<PredictEmojiView>(
            binding!!.monthEmojisView1,
            binding!!.monthEmojisView2,
            binding!!.tapTapEmojiFilter,
            binding!!.randomEmojiFutureView
        )

        val currentView: PredictEmojiView = when (emojiConfig.toPredictType().ordinal)
        {
            0 -> binding!!.monthEmojisView1
            1 -> binding!!.monthEmojisView2
            2 -> binding!!.tapTapEmojiFilter
            3 -> binding!!.randomEmojiFutureView
            else -> throw NoWhenBranchMatchedException()
        }
        emojiViews.forEach {
            it.visibility = if (it == currentView) View.VISIBLE else View.GONE
        }
        return currentView
    }

    // Rebuilds the whole list with one row per CountdownItem entry, and only the row equal to item
    // is selected. For example, item _3S marks _3S alone as selected. The record tap later reads
    // that selection.
    fun setCountdownItem(item: CountdownItem)
    {
        (countdownAdapter.value as CountdownAdapter).submitList(CountdownItem.entries.map {
            CountdownSelector(
                it,
                it == item
            )
        })
        // Uses the view lifecycle scope, so the coroutine is cancelled when the view is destroyed.
        // Calling this with no view present makes viewLifecycleOwner throw IllegalStateException.
        viewLifecycleOwner.lifecycleScope.launch(block = CountdownImageCoroutine(this, item, null))
    }

    // Same pattern as setCountdownItem: every TimeLimit entry appears, and only limit is selected.
    fun setTimeLimit(limit: TimeLimit)
    {
        (timeLimitAdapter.value as TimeLimitAdapter).submitList(
            TimeLimit.entries.map { TimeLimitSelector(it, it == limit) })
        // The duration is kept in the RecordTimer object, not in this fragment, so it stays set
        // after the view is gone.
        RecordTimer.maxDuration = limit.duration
    }

    // Cleans up before super.onDestroyView, while the binding can still be read. The safe calls
    // tolerate a binding that is already null.
    override fun onDestroyView() {
        viewModel.onEvent(ResetEvent)
        soundPlayer.pause()
        binding?.cameraView?.clearCameraListeners()
        binding?.cameraView?.clearFrameProcessors()
        // The elapsed time is reset and the timer is cancelled and dropped, so a later recording
        // starts from zero with no leftover ticks.
        RecordTimer.elapsedMillis = 0L
        RecordTimer.timer?.cancel()
        RecordTimer.timer = null
        // Lets the next recording be handed on again.
        recordingHandedOn = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // ResetEvent is sent on every start, including a return from the screens that onClick
        // opens, and not only the first time.
        viewModel.onEvent(ResetEvent)
    }

    override fun onClick(view: View?) {
        // Record and close-sound are matched by their R.id, and the rest by IDs read from the
        // binding. A null view gives a null id and matches nothing. disabledView is routed here
        // but has no branch, so its taps are consumed and do nothing.
        when (view?.id) {
            // When no video is being taken, the tap pauses the sound, shows the countdown text and
            // disabledView, and starts the countdown coroutine. Otherwise it stops the video.
            R.id.iv_record -> {
                if (!binding!!.cameraView.isTakingVideo) {
                    val onCountdownFinished = CameraClickTask(this, 0)
                    soundPlayer.pause()
                    binding?.tvCountdown?.visibility = View.VISIBLE
                    binding!!.disabledView.visibility = View.VISIBLE
                    // Falls back to _3S if no row is marked as selected.
                    val item = (countdownAdapter.value as CountdownAdapter).currentList
                        .firstOrNull { it.isSelected }?.countDownItem ?: CountdownItem._3S
                    // lifecycleScope belongs to the fragment, not to its view, so this countdown
                    // is not cancelled by onDestroyView. CameraClickTask runs when the countdown
                    // finishes.
                    lifecycleScope.launch(block = CountdownTimerCoroutine(item, this, onCountdownFinished, null))
                    return
                }
                // After stopping, a RandomEmojiView in use also has its emoji animation halted.
                binding!!.cameraView.stopVideo()
                val emojiView = currentEmojiView
                if (emojiView is RandomEmojiView) {
                    // A null token removes every pending callback and message from that handler.
                    emojiView.emojiHandler.removeCallbacksAndMessages(null)
                    emojiView.animating = false
                }
                ScreenHelpers.logEvent(this, "click_pause_playing", null)
            }

            binding!!.layoutControls.ivSwitchCamera.id -> {
                val cameraView = binding!!.cameraView
                // Toggle between the back (ordinal 0) and front (ordinal 1) camera
                when (cameraView.facing.ordinal) {
                    0 -> cameraView.facing = Facing.FRONT
                    1 -> cameraView.facing = Facing.BACK
                }
                val facing = binding!!.cameraView.facing
                // The name of the new facing is logged under the key "director".
                ScreenHelpers.logEvent(this, "click_swipe_camera", hashMapOf("director" to facing.name))
            }

            R.id.iv_close_sound -> {
                ScreenHelpers.logEvent(this, "click_X_sound_preview", null)
                ScreenHelpers.launchInScope(viewModel, SelectSoundCoroutine(viewModel, null, null))
            }

            // Toggles between VISIBLE and GONE. A list that is INVISIBLE also becomes VISIBLE.
            binding!!.layoutControls.ivCountdown.id -> {
                ScreenHelpers.logEvent(this, "click_countdown_item", null)
                binding!!.layoutControls.rcvCountdownTime.visibility =
                    if (binding!!.layoutControls.rcvCountdownTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            binding!!.layoutSound.layoutSound.id -> {
                ScreenHelpers.logEvent(this, "click_sound", null)
                // The fourth part of the filter state is sent on as soundId. A null is replaced
                // before it reaches the bundle.
                val sound = viewModel.filterState.value.fourth ?: ""
                val bundle = Bundle()
                bundle.putString("soundId", sound)
                ScreenHelpers.navigate(this, R.id.soundFragment, bundle)
            }

            binding!!.layoutControls.ivOtherFilter.id -> {
                ScreenHelpers.logEvent(this, "click_other_filter_preview", null)
                // The first part of the filter state must be a Number, or the cast throws
                // ClassCastException.
                val currentIndex: Int = (viewModel.filterState.value.first as Number).toInt()
                val bundle = Bundle()
                bundle.putInt("currentIndex", currentIndex)
                // The chosen filter comes back through the "filter_chosen" result listener
                // registered in initObservers.
                ScreenHelpers.navigate(this, R.id.filterFragment, bundle)
            }
        }
    }

}
