/*
 * Fills two progress bars one after another, each with a random value from 0 to 100.
 * startAnimation resets currentIndex on a main-thread scope and fills the first bar, and each
 * bar's end callback, onProgressEnd, advances the index and fills the next. The chain stops once
 * the index passes the last bar. Attaching re-registers this view as every bar's listener;
 * detaching cancels running coroutines, clears bar animations and removes the listeners.
 * setEmojiConfig ignores its argument.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.widget.ProgressView
import databinding.GoodOrBadFilterBinding
import app.emoji.camera.EmojiFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import progress.ProgressEndListener
import views.ViewFinder

class GoodOrBadFilter(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), EmojiFilter,
    ProgressEndListener {
    private val binding: GoodOrBadFilterBinding
    /**
     * Bar currently being filled: startAnimation resets it and onProgressEnd advances it. A value
     * at or above the list size means the chain is done.
     */
    private var currentIndex = 0
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, so later launches
     * still run; Main keeps view calls on the UI thread.
     */
    private val viewScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * Lazy because binding is only assigned later in init; list order is fill order.
     */
    private val progressViews: List<ProgressView> by lazy { listOf(binding.progressView1, binding.progressView2) }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.good_or_bad_filter, this, false)
        addView(view)

        // Every child of the inflated layout is required; a missing one is reported by its resource name.
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups only check presence, and their results are discarded, so a layout lacking
        // any of them fails construction here.
        requireView<ConstraintLayout>(2131362074)
        requireView<ConstraintLayout>(2131362075)
        requireView<Guideline>(2131362284)
        requireView<Guideline>(2131362285)
        requireView<Guideline>(2131362286)
        requireView<Guideline>(2131362287)
        requireView<Guideline>(2131362288)
        requireView<Guideline>(2131362289)
        requireView<ImageView>(2131362435)
        requireView<ImageView>(2131362436)
        val emoji1View = requireView<ProgressView>(2131362889)
        val emoji2View = requireView<ProgressView>(2131362892)
        // Must be assigned before the loop below, since the first read of progressViews builds the
        // list from binding.
        binding = GoodOrBadFilterBinding(view as ConstraintLayout, emoji1View, emoji2View)
        clipChildren = false

        progressViews.forEach { progressView ->
            progressView.setBorderThickness(0)
            progressView.setOnProgressEndListener(this)
        }
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) = Unit

    fun startAnimation() {
        viewScope.launch {
            // The index is reset inside the coroutine, so it changes on the main thread together
            // with the first fill.
            currentIndex = 0
            setRandomProgress()
        }
    }

    override fun onProgressEnd() {
        // Example: bar 0 ends, so the index becomes 1 and bar 1 fills; when bar 1 ends the index
        // becomes 2, which is not below 2, so nothing more runs.
        currentIndex++
        setRandomProgress()
    }

    fun setRandomProgress() {
        // Guard keeps extra end callbacks from indexing past the list.
        if (currentIndex < progressViews.size) {
            // The range includes both ends, so 101 values are possible.
            progressViews.get(currentIndex).setProgress((0..100).random())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching dropped the listeners; each finished bar advances the chain again.
        progressViews.forEach { progressView ->
            progressView.setOnProgressEndListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only what runs is cancelled: the scope stays, so a startAnimation after reattaching runs.
        viewScope.coroutineContext.cancelChildren()
        progressViews.forEach { progressView ->
            progressView.clearAnimation()
            // With no listener, a bar finishing while detached does not advance the index.
            progressView.setOnProgressEndListener(null)
        }
    }

}
