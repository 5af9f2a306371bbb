/*
 * Shows four emoji labels, pops each one in turn, and fills four result slots with snapshot
 * bitmaps and the matching label text. currentIndex is the shared cursor. advance() plays a 400 ms
 * flash, then animateLabel() scales the label at that index and hands the animation's end to
 * LabelAnimationListener. setImageTakePicture() shows a shrinking copy of a bitmap, and
 * setIndexCapture() stores a bitmap in the current slot. stop(), which also runs on detach, drops
 * posted work and coroutines.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import databinding.EmojiTakePictureBinding
import emojiview.TakePictureFilter
import emojiview.LabelAnimationListener
import app.emoji.camera.SnapShotAnimationListener
import extensions.hide
import extensions.show
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmojiTakePictureView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), TakePictureFilter {

    /**
     * Splits on a comma plus a space to get one string per emoji; resetLabels picks each label's
     * text from this list at random.
     */
    private val emojiTexts = "\ud83d\ude00, \ud83d\ude04, \ud83d\ude01, \ud83d\ude05, \ud83e\udd23, \ud83d\ude02, \ud83d\ude42, \ud83d\ude43, \ud83d\ude09, \ud83d\ude07, \ud83d\ude0d, \ud83e\udd29, \ud83d\ude18, \ud83d\ude0a, \ud83d\ude17, \ud83d\ude19, \ud83d\ude0b, \ud83d\ude1b, \ud83e\udd2a, \ud83d\ude1d, \ud83d\ude1c, \ud83e\udd11, \ud83e\udd17, \ud83e\udd2d, \ud83e\udd2b, \ud83e\udd14, \ud83e\udd10, \ud83e\udd28, \ud83d\ude10, \ud83d\ude36, \ud83d\ude0f, \ud83d\ude12, \ud83d\ude44, \ud83d\ude2c, \ud83d\ude2e\u200d\ud83d\udca8, \ud83e\udd25, \ud83d\ude0c, \ud83d\ude14, \ud83d\ude2a, \ud83e\udd24, \ud83d\ude34, \ud83e\udd73, \ud83e\udd2f, \ud83d\ude35, \ud83e\udd74, \ud83e\udd76, \ud83e\udd75, \ud83e\udd27, \ud83e\udd2e, \ud83e\udd22, \ud83e\udd15, \ud83e\udd12, \ud83d\ude0e, \ud83e\udd13, \ud83e\uddd0, \ud83d\ude15, \ud83d\ude1f, \u2639\ufe0f, \ud83d\ude2f, \ud83d\ude32, \ud83d\ude33, \ud83e\udd7a, \ud83d\ude2b, \ud83d\ude29, \ud83d\ude13, \ud83d\ude1e, \ud83d\ude23, \ud83d\ude16, \ud83d\ude31, \ud83d\ude2d, \ud83d\ude22, \ud83d\ude25, \ud83d\ude30, \ud83d\ude28, \ud83d\ude27, \ud83d\ude26, \ud83e\udd71, \ud83d\ude24, \ud83d\ude21, \ud83d\ude20, \ud83e\udd2c, \ud83d\ude08, \ud83d\udc7f"
        .split(", ")
        .map { it.trim() }
    companion object {
        const val START_INDEX = 0
    }
    var onTakePicture: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /** The handler of the filter's steps; stop() drops what is posted to it. */
    val uiHandler: Handler
        get() = handler

    /** What takes the camera's snapshot when a label has popped. */
    @JvmName("setOnTakePictureAction")
    fun setOnTakePicture(action: () -> Any?) {
        // The wrapper discards the action's return value, so any lambda fits the Unit-returning
        // callback.
        onTakePicture = { action() }
    }
    /**
     * Indexes the four slot lists, where 0 to 3 selects a slot; at 4, advance() finishes and
     * animateLabel() wraps back to 0.
     */
    var currentIndex = START_INDEX
    val bindings = EmojiTakePictureBinding.inflate(LayoutInflater.from(context), this)
    var running = false
    /**
     * A lazily created main-thread scope; stop() cancels only its children, so the scope can
     * launch again afterwards.
     */
    private val viewScope by lazy {
        MainScope()
    }

    /**
     * labelViews, resultViews, imageViews and snapshotFrames are parallel lists, so one index
     * refers to the same slot in each.
     */
    private val labelViews = listOf(
        bindings.tvEmoji1,
        bindings.tvEmoji2,
        bindings.tvEmoji3,
        bindings.tvEmoji4
    )

    private val resultViews = listOf(
        bindings.tvResult1,
        bindings.tvResult2,
        bindings.tvResult3,
        bindings.tvResult4
    )

    val imageViews = listOf(
        bindings.ivResult1,
        bindings.ivResult2,
        bindings.ivResult3,
        bindings.ivResult4
    )

    private val snapshotFrames = listOf(
        bindings.flResult1,
        bindings.flResult2,
        bindings.flResult3,
        bindings.flResult4
    )

    init {
        resetLabels()
    }


    override fun setEmojiConfig(emojiConfig: EmojiConfig) {

    }

    override fun setImageTakePicture(image: Bitmap) {
        with(bindings) {
            // Clears any earlier scale or offset so that each snapshot animation starts at full
            // size in its home position.
            flSnapShot.apply {
                show()
                translationX = 0f
                translationY = 0f
                scaleX = 1f
                scaleY = 1f
            }
            flSnapShot.hide()
            ivSnapShot.setImageBitmap(image)
            // Reads currentIndex, so the index must be 0 to 3 here or the list lookup throws.
            tvSnapShot.text = labelViews[currentIndex].text
            ivSnapShotPreview.setImageBitmap(image)
            tvSnapShotPreview.text = labelViews[currentIndex].text
            flSnapShot.show()
            // Shrinks the frame from full size to 15% over 700 ms; the listener receives this
            // view, the frame and the bitmap.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(bindings.flSnapShot, "scaleX", 1f, 0.15f),
                    ObjectAnimator.ofFloat(bindings.flSnapShot, "scaleY", 1f, 0.15f)
                )
                duration = 700
                addListener(SnapShotAnimationListener(this@EmojiTakePictureView, flSnapShot, image))
                start()
            }
        }
    }

    /**
     * Fills only the slot at currentIndex and leaves the index unchanged.
     */
    fun setIndexCapture(bitmap: Bitmap) {
        imageViews[currentIndex].setImageBitmap(bitmap)
        resultViews[currentIndex].text = labelViews[currentIndex].text
        snapshotFrames[currentIndex].show()
    }

    fun resetLabels() {
        labelViews.forEach {
            it.text = emojiTexts.random()

        }
    }


    fun advance() {

        // With currentIndex 2 this flashes for 400 ms and then pops label 2; with currentIndex 4
        // it skips the flash and clears running after one second.
        if (currentIndex < imageViews.size) {
            fadeOutSnapshot(400L) { animateLabel() }
        } else {
            viewScope.launch {
                delay(1000L)
                running = false
            }
        }
    }

    fun animateLabel() {
        // Past the last label the index wraps to 0 and advance() runs, which then flashes and pops
        // label 0.
        if (currentIndex >= labelViews.size) {
            currentIndex = START_INDEX
            advance()
            return
        }
        val label = labelViews[currentIndex]
        // The keyframes 0.5, 1.5 and 1 make the label overshoot before it settles at normal size
        // over 700 ms.
        ValueAnimator.ofFloat(0.5f, 1.5f, 1f).apply {
            duration = 700
            addUpdateListener {
                val scale = it.animatedValue as Float
                label.scaleX = scale
                label.scaleY = scale
            }
            addListener(LabelAnimationListener(this@EmojiTakePictureView))
            start()
        }
    }

    fun stop()  {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
        viewScope.coroutineContext.cancelChildren(null)
        running = false
    }

    fun fadeOutSnapshot(duration: Long, onFinished: (() -> Unit)?) {
        val container = bindings.viewFlash
        container.show()
        // Resets the overlay to opaque so that each call fades across the full range.
        container.alpha = 1f
        container.animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                // The overlay is hidden before onFinished runs; a null onFinished just ends the
                // fade.
                container.hide()
                onFinished?.invoke()
            }
            .start()

    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
