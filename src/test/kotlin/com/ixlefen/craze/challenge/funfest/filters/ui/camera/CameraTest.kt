/*
 * Drives the camera screen under Robolectric with fake back and front cameras and a test recorder.
 * It covers choosing filters, starting each effect with a recording, switching camera, countdown,
 * time limit and sound, and ending a recording in the preview or in an error. Top-level helpers
 * register the cameras before launch, wait until the camera fragment is open with an effect view,
 * load shipped videos off the main thread, and read the selected countdown and the visible
 * overlays. CameraRulesTest calls the filter grouping and selection functions directly, and sets
 * record states by hand to check how the screen reacts.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.camera

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import app.camera.CameraFragmentArgs
import app.camera.handleRecordState
import app.filters.*
import app.ui.lists.CountdownAdapter
import app.ui.ScreenHelpers
import com.ixlefen.craze.challenge.funfest.filters.AppRule
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.*
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import com.ixlefen.craze.challenge.funfest.filters.widget.ProgressView
import com.ixlefen.craze.challenge.funfest.filters.widget.StrokedTextView
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.video.TestRecorder
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import util.RecordTimer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/** Robolectric's back and front cameras, camera and microphone granted: set before the app starts. */
fun addCameras() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
    // One profile is registered for every camera and quality, so any quality the camera library
    // looks up resolves to it.
    val profile = ShadowCamcorderProfile.createProfile(0, 1, 2, 2, 1000000, 30, 1280, 720, 3, 128000, 44100, 1)
    // Ids 0 and 1 double as the facing values, so camera 0 faces back and camera 1 faces front.
    for (id in 0..1) {
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { facing = id })
        for (quality in 0..8) ShadowCamcorderProfile.addProfile(id, quality, profile)
    }
    // Info-level logging makes the library's snapshot scheduling lines reach ShadowLog, which is
    // where logged() searches for them.
    CameraLogger.setLogLevel(CameraLogger.LEVEL_INFO)
}

/** The camera screen, once its camera is open and its filter applied. */
fun AppRule.camera(): CameraFragment {
    // The wait ends once the screen is the camera fragment, its view reports the camera open, and
    // an effect view is set. The 300 ms advance then lets posted work settle before the fragment
    // is returned.
    waitUntil { (screen as? CameraFragment)?.run { binding!!.cameraView.isOpened && currentEmojiView != null } == true }
    advance(300)
    return screen as CameraFragment
}

/** The shipped video [id], read off the main thread (the feed may hold the repository until the looper runs). */
fun AppRule.video(id: String) = CoroutineScope(Dispatchers.IO).async { GlobalContext.get().get<CategoryRepository>().getCategories() }
    .also { waitUntil { it.isCompleted } }.let { runBlocking { it.await() } }.flatMap { it.videos }.first { it.id == id }

/** Opens the camera on the shipped video [id] as the reels' "try now" does. */
fun AppRule.openCamera(id: String): CameraFragment {
    // The video travels in the screen's generated arguments with an empty second argument.
    // camera() blocks until the screen is ready, so callers always get a fragment whose binding is
    // set.
    nav.navigate(R.id.cameraFragment, CameraFragmentArgs(video(id), "").toBundle())
    return camera()
}

/**
 * single() throws unless exactly one countdown item is selected, so a lost or duplicated selection
 * fails at the read.
 */
val CameraFragment.countdown get() = (countdownAdapter.value as CountdownAdapter).currentList.single { it.isSelected }.countDownItem

/** The effect overlays shown on the camera. */
val CameraFragment.shownEffects get() = (binding!!.cameraView.getChildAt(3) as ViewGroup).children.filter { it.isVisible }.toList()

/** The camera's recording, made by the test where the app asks the camera to write it. */
fun recording() = File(RuntimeEnvironment.getApplication().cacheDir, "temp_video.mp4").apply { writeText("mp4") }

/**
 * This searches everything ShadowLog captured since its last clear. Tests that loop clear the log
 * first so they don't match an earlier pass.
 */
fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

/**
 * The traversal is lazy and depth first: the view itself, then each child's subtree in order. That
 * makes find() return the first match in layout order.
 */
fun View.tree(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() } ?: emptySequence())

/**
 * first() throws when no TextView shows the text, so a missing option fails at the lookup rather
 * than at a later click.
 */
fun View.find(text: String) = tree().first { it is TextView && it.text == text }

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @get:Rule
    val app = AppRule()

    /**
     * Runs before each test body, which is where every test here launches the app.
     */
    @Before
    fun cameras() = addCameras()

    @Test
    fun homeReelsAndGuidelineOpenTheCameraOnTheVideosFilter() {
        app.launchCamera()
        var camera = app.camera()
        // filterState destructures into the selected index, the emoji config and the filter list.
        val (index, config, filters) = camera.viewModel.filterState.value
        assertEquals(listOf("dance", "face", "good_or_bad", "imitation", "inside_out", "mimic", "predict"),
            filters.map { it.thumb.substringAfterLast('/').removeSuffix(".png") })
        assertEquals(filters.size, camera.binding!!.rcvFilter.adapter!!.itemCount)
        assertEquals(camera.video.toType(), filters[index].toType())
        assertEquals(camera.video.emojiConfig, config)
        app.back()
        // The guideline was seen: "try now" opens the camera straight away.
        app.prefs.edit().putBoolean("pref_show_guideline", false).commit()
        app.nav.navigate(R.id.reelsFragment, bundleOf("video" to app.video("face_02"), "tabName" to "Face"))
        // The click is repeated inside the wait because the button may not be there until the
        // reels screen has loaded. The loop stops once the camera screen is shown.
        app.waitUntil { app.activity.findViewById<View>(R.id.btn_try_now)?.performClick(); app.screen is CameraFragment }
        assertEquals("face_02", app.camera().video.id)
        app.nav.navigate(R.id.guidelineFragment, bundleOf("video" to app.video("predict_03")))
        app.waitUntil { app.activity.findViewById<View>(R.id.mIvNext)?.performClick(); app.screen is CameraFragment }
        camera = app.camera()
        assertEquals("predict_03", camera.video.id)
        // For this predict video, the future-emoji overlay is the one visible effect.
        assertEquals(listOf(camera.binding!!.randomEmojiFutureView), camera.shownEffects)
    }

    @Test
    fun snappingOrTappingAFilterShowsOnlyItsOverlay() {
        app.launchHome()
        val camera = app.openCamera("face_01")
        val b = camera.binding!!
        // Scrolling to position 4 without a tap must still select that filter: the snap alone
        // makes inside-out the current effect.
        b.rcvFilter.smoothScrollToPosition(4)
        // Each round advances 100 ms so the smooth scroll and the snap can make progress.
        app.waitUntil { app.advance(100); camera.currentEmojiView == b.insideOutView }
        assertEquals(listOf(b.insideOutView), camera.shownEffects)
        // The child is found by its adapter position, not by child index, because after scrolling
        // the two no longer line up.
        b.rcvFilter.children.first { b.rcvFilter.getChildAdapterPosition(it) == 3 }.performClick()
        app.waitUntil { app.advance(100); camera.viewModel.filterState.value.first == 3 }
        assertEquals(listOf(b.danceEmojiView), camera.shownEffects)
        // The dance overlay must take the config held in the second element of filterState.
        assertEquals(camera.viewModel.filterState.value.second, b.danceEmojiView.emojiConfig)
    }

    @Test
    fun eachEffectStartsWithTheRecording() {
        app.launchHome()
        for (id in listOf("dance_02", "face_01", "mimic_01", "inside_out_01", "good_or_bad_01", "predict_01", "predict_02", "predict_03", "predict_04")) {
            val camera = app.openCamera(id)
            val b = camera.binding!!
            val effect = camera.currentEmojiView as View
            assertEquals(listOf(effect), camera.shownEffects)
            TestRecorder.start(b.cameraView, recording())
            // Each effect check below runs only after the view model has seen the recording start.
            app.waitUntil { camera.viewModel.recordState.value == RecordStarted }
            when (effect) {
                b.danceEmojiView -> assertEquals(camera.video.emojiConfig, b.danceEmojiView.emojiConfig)
                // The random emoji animates while recording and has stopped 3.1 s of looper time
                // later.
                b.randomEmojiView -> assertTrue(b.randomEmojiView.animating).also { app.advance(3100) }.also { assertFalse(b.randomEmojiView.animating) }
                b.emojiTakePictureView -> {
                    // By 2.9 s the picture effect must have asked the camera for a snapshot. The
                    // test then hands the camera a 4×4 JPEG as the captured picture.
                    app.advance(2900)
                    assertTrue(logged("TAKE PICTURE SNAPSHOT - Scheduling"))
                    val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    TestRecorder.takePicture(b.cameraView, jpeg.toByteArray())
                    // After the picture arrives, currentIndex moves to 1 and the first image slot
                    // holds a drawable.
                    app.waitUntil { app.advance(100); b.emojiTakePictureView.currentIndex == 1 }
                    assertTrue(b.emojiTakePictureView.imageViews[0].drawable != null)
                }
                // After 5.5 s, every ProgressView inside the effect must have created its private
                // animator, which is read through the reflected field below.
                b.insideOutView, b.goodOrBadFilter -> app.advance(5500).also { assertTrue(effect.tree().filterIsInstance<ProgressView>().all { animator.get(it) != null }) }
                // Either month view may be the one that advanced, so a positive sum of the two
                // indexes is enough.
                b.monthEmojisView1, b.monthEmojisView2 -> app.advance(1500).also { assertTrue(b.monthEmojisView1.currentIndex + b.monthEmojisView2.currentIndex > 0) }
                b.tapTapEmojiFilter -> effect.tree().filterIsInstance<TextView>().first { it.hasOnClickListeners() }.let { it.performClick(); assertTrue(it.text in b.tapTapEmojiFilter.emojis) }
                else -> app.advance(3100).also { assertTrue(b.randomEmojiFutureView.binding.tvFutureEmoji.text in b.randomEmojiFutureView.emojis) }
            }
            // Popping back before the next id means openCamera() builds a fresh camera fragment on
            // each pass.
            app.nav.popBackStack()
        }
    }

    /**
     * isAccessible lets get() read the private field on any ProgressView instance.
     */
    private val animator = ProgressView::class.java.getDeclaredField("animator").apply { isAccessible = true }

    @Test
    fun switchCountdownTimeLimitSoundBarAndOtherFilter() {
        app.launchHome()
        val camera = app.openCamera("face_01")
        var b = camera.binding!!
        b.layoutControls.ivSwitchCamera.performClick()
        assertEquals(Facing.FRONT, b.cameraView.facing)
        // A second tap returns to the back camera, so the switch toggles between the two facings.
        b.layoutControls.ivSwitchCamera.performClick()
        assertEquals(Facing.BACK, b.cameraView.facing)
        b.layoutControls.ivCountdown.performClick()
        // The 20 ms advance lets the countdown list appear before its 10s option is looked up.
        app.advance(20)
        b.layoutControls.rcvCountdownTime.find("10s").performClick()
        app.waitUntil { camera.countdown == CountdownItem._10S }
        app.advance(300)
        assertFalse(b.layoutControls.rcvCountdownTime.isVisible)
        // Before any time-limit option is picked, the limit reads 120 000 ms. The 3m option then
        // sets 3 × 60 000 = 180 000 ms.
        assertEquals(120_000L, RecordTimer.maxDuration)
        b.layoutTimer.rcvTimeLimit.find("3m").performClick()
        assertEquals(180_000L, RecordTimer.maxDuration)

        assertEquals("No sound", b.layoutSound.tvSoundName.text)
        b.layoutSound.layoutSound.performClick()
        app.waitUntil { app.screen !is CameraFragment }
        // The sound screen gets an empty soundId because no sound has been chosen yet.
        assertEquals("", app.screen.requireArguments().getString("soundId"))
        // The shown name comes from the path: folder and extension are dropped and underscores
        // become spaces, so sounds/happy_beat.m4a shows as "happy beat".
        ScreenHelpers.returnResult(app.screen, "sound_chosen", bundleOf("sound" to "sounds/happy_beat.m4a"))
        app.waitUntil { camera.binding?.layoutSound?.tvSoundName?.text == "happy beat" }
        // The binding is read again because coming back from the sound screen gives the fragment a
        // new view and binding.
        b = camera.binding!!
        assertTrue(b.layoutSound.ivCloseSound.isVisible)
        b.layoutSound.ivCloseSound.performClick()
        app.waitUntil { b.layoutSound.tvSoundName.text == "No sound" }
        assertFalse(b.layoutSound.ivCloseSound.isVisible)

        b.layoutControls.ivOtherFilter.performClick()
        app.waitUntil { app.screen !is CameraFragment }
        // face_01's filter is at index 1 of the list (dance 0, face 1), and that index is what the
        // other-filter screen receives.
        assertEquals(1, app.screen.requireArguments().getInt("currentIndex"))
        // Index 5 in that list is mimic, and choosing it must switch to the take-picture effect.
        ScreenHelpers.returnResult(app.screen, "filter_chosen", bundleOf("filter" to 5))
        app.waitUntil { camera.currentEmojiView == camera.binding?.emojiTakePictureView }
        assertEquals(listOf(camera.binding!!.emojiTakePictureView), camera.shownEffects)
    }

    @Test
    fun recordCountsDownPlaysTheSoundAndATapEndsInThePreview() {
        // Every media file reports a 30 000 ms duration, so the sound player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        app.launchHome()
        val camera = app.openCamera("dance_01")
        val b = camera.binding!!
        // The result is set straight on the fragment manager under the same key the sound screen
        // uses.
        camera.parentFragmentManager.setFragmentResult("sound_chosen", bundleOf("sound" to "sounds/drum_roll.m4a"))
        b.ivRecord.performClick()
        assertTrue(b.disabledView.isVisible)
        // The countdown shows 3 at the tap and 2 after 1000 ms, and is hidden after 3100 ms. Only
        // then does the camera schedule its video snapshot.
        assertEquals("3", b.tvCountdown.text)
        app.advance(1000)
        assertEquals("2", b.tvCountdown.text)
        app.advance(2100)
        assertFalse(b.tvCountdown.isVisible)
        app.waitUntil { logged("TAKE VIDEO SNAPSHOT - Scheduling") }
        val file = recording()
        TestRecorder.start(b.cameraView, file)
        // The chosen sound must start playing once the recording is under way.
        app.waitUntil { camera.soundPlayer.mediaPlayer.isPlaying }
        app.advance(6000)
        // 6000 ms of recording reads 00:06. Progress 5 agrees with 6 000 of 120 000 ms taken as a
        // percentage.
        assertEquals("00:06", b.layoutTimer.tvTimeLimit.text)
        assertEquals(5, b.progressRecord.progress)
        // A second tap stops the recording, and the preview receives the recorded file's path.
        b.ivRecord.performClick()
        app.waitUntil { app.destination == R.id.itemPreviewFragment }
        assertEquals(file.path, app.screen.requireArguments().getString("filePath"))
    }

    @Test
    fun theTimeLimitStopsAFailingRecordingWithTheErrorThenBackPops() {
        app.launchHome()
        val camera = app.openCamera("face_02")
        val b = camera.binding!!
        b.layoutTimer.rcvTimeLimit.find("1m").performClick()
        // The recorder is given an IOException so the recording fails. The one-minute limit stops
        // it at 60 000 ms, and the failure is shown as a toast.
        TestRecorder.start(b.cameraView, recording(), IOException("no space"))
        app.waitUntil { camera.viewModel.recordState.value == RecordStarted }
        app.advance(60_000)
        app.waitUntil { ShadowToast.getTextOfLatestToast() == "Recording failed, please try again." }
        app.back()
        // Back from the camera lands on home, which launchHome put underneath it.
        assertEquals(R.id.homeFragment, app.destination)
    }
}

@RunWith(RobolectricTestRunner::class)
class CameraRulesTest {
    @get:Rule
    val app = AppRule()

    /**
     * The id is the type followed by n, and the config's emojiPerLine is n, so each config can be
     * told apart in the assertions.
     */
    private fun video(type: String, thumb: String, n: Int, sound: String = "") =
        Video("$type$n", "$type/v.mp4", soundUrl = sound, emojiConfig = EmojiConfig(emojiPerLine = n, thumb = thumb))

    @Test
    fun filtersAreTheConfigsByThumbWithSoundsAndTheVideosIsSelected() {
        val dance = video("dance", "t/dance.png", 2, "s/a.m4a")
        val videos = listOf(video("face", "t/face.png", 1), dance, video("dance", "t/dance.png", 3), video("mimic", "", 4))
        // The lambda supplies the categories. Splitting the four videos over two categories checks
        // that filters are gathered across categories.
        val model = CameraViewModel(dance) { listOf(Category(videos = videos.take(2)), Category(videos = videos.drop(2))) }
        runBlocking { model.loadFilters() }
        // Configs sharing a thumb merge into one filter: the two dance videos give 2 and 3 per
        // line, face gives 1, and the mimic video with an empty thumb gives no filter. Dance comes
        // first even though face came first in the input.
        assertEquals(listOf("t/dance.png" to listOf(2, 3), "t/face.png" to listOf(1)), model.filters.map { it.thumb to it.emojiConfig.map { c -> c.emojiPerLine } })
        // Each config carries its own video's sound Url.
        assertEquals("s/a.m4a", model.filters[0].emojiConfig[0].soundUrl)
        assertEquals(model.filters[0], model.selectedFilterState.value)
    }

    @Test
    fun theSelectedFilterIsMarkedAtItsIndexElseMinusOne() {
        val filters = listOf(Filter("t/face.png"), Filter("t/mimic.png"))
        val config = EmojiConfig(emojiPerLine = 5)
        runBlocking {
            // Matching uses the thumb's file name, not its folder: x/mimic.png matches t/mimic.png
            // at index 1. That filter comes back marked selected, along with the config and the
            // last argument.
            assertEquals(Quadruple(1, config, listOf(filters[0], filters[1].copy(selected = true)), "s"), selectFilter(Filter("x/mimic.png"), config, filters, "s"))
            // A file name that matches no filter gives index -1.
            assertEquals(-1, selectFilter(Filter("t/dance.png"), config, filters, "s").first)
            // A null filter yields -1, no config, an empty list and no sound string, whatever the
            // other arguments are.
            assertEquals(Quadruple(-1, null, emptyList<Filter>(), null), selectFilter(null, config, filters, "s"))
        }
    }

    @Test
    fun theCountdownChoiceIsTheWaitBeforeTheRecordingCall() {
        // This class registers no cameras before each test, so the tests that open the camera add
        // them themselves.
        addCameras()
        app.launchHome()
        val camera = app.openCamera("face_01")
        for (item in listOf(CountdownItem._15S, CountdownItem._0S)) {
            ShadowLog.clear()
            camera.setCountdownItem(item)
            app.waitUntil { camera.countdown == item }
            camera.binding!!.ivRecord.performClick()
            // For 15 s the label counts from 15 down to 1 with no snapshot logged. For 0 s the
            // loop body never runs, so the recording call follows the tap after only 100 ms.
            repeat(item.duration) {
                assertEquals("${item.duration - it}", camera.binding!!.tvCountdown.text)
                assertFalse(logged("TAKE VIDEO SNAPSHOT"))
                app.advance(1000)
            }
            app.advance(100)
            app.waitUntil { logged("TAKE VIDEO SNAPSHOT") }
        }
    }

    @Test
    fun eachRecordStateSetsTheScreenAndFinishingOpensOnePreview() {
        addCameras()
        app.launchHome()
        val camera = app.openCamera("dance_01")
        val b = camera.binding!!
        // Setting recordState directly drives the screen without any camera recording.
        camera.viewModel.recordState.value = RecordStarted
        app.idle()
        // The icon is identified by the resource id that the shadow drawable was created from.
        assertEquals(R.drawable.icon_voice, shadowOf(b.ivRecord.drawable).createdFromResId)
        assertFalse(b.layoutControls.root.isVisible || b.rcvFilter.isVisible || b.layoutSound.root.isVisible)
        assertTrue(b.progressRecord.isVisible && b.layoutTimer.tvTimeLimit.isVisible)
        camera.viewModel.recordState.value = RecordIdle
        app.idle()
        assertEquals(R.drawable.ic_reverse, shadowOf(b.ivRecord.drawable).createdFromResId)
        assertTrue(b.layoutControls.root.isVisible && !b.layoutTimer.tvTimeLimit.isVisible)
        // Two finished states in a row must open a single preview, the one for the first file.
        runBlocking { handleRecordState(RecordFinished("a.mp4"), camera); handleRecordState(RecordFinished("b.mp4"), camera) }
        app.waitUntil { app.destination == R.id.itemPreviewFragment }
        assertEquals("a.mp4", app.screen.requireArguments().getString("filePath"))
        // One pop returns to the camera, so the second finish did not stack a second preview.
        app.nav.popBackStack()
        assertEquals(R.id.cameraFragment, app.destination)
    }

    @Test
    fun aStrokedTextAddsHalfItsStrokeToItsPaddingWhateverTheMeasurePasses() {
        val label = StrokedTextView(app.context, null).apply { text = "3" }
        // Repeated measure passes must leave the padding at 2 on both sides, not add it again.
        repeat(2) { label.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0) }
        assertEquals(listOf(2, 2), listOf(label.paddingStart, label.paddingRight))
    }
}
