/*
 * Fills five progress bars in sequence, each with a random value from 0 to 100. startAnimation
 * resets currentIndex on a main-thread scope and fills the first bar. Each bar's end callback,
 * onProgressEnd, moves the index on and fills the next bar, until the index reaches five.
 * Attaching re-registers this view as every bar's listener; detaching cancels running coroutines,
 * clears animations and removes the listeners. setEmojiConfig ignores its argument.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.widget.ProgressView
import databinding.InsideOutBinding
import app.emoji.camera.EmojiFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import progress.ProgressEndListener
import views.ViewFinder

class InsideOutView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), EmojiFilter,
    ProgressEndListener {
    private val binding: InsideOutBinding
    /**
     * Bar being filled: startAnimation resets it and onProgressEnd advances it. A value of 5 or
     * more ends the chain.
     */
    private var currentIndex = 0
    /**
     * SupervisorJob lets the scope survive a failed child; Main keeps view calls on the UI thread.
     */
    private val viewScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * Lazy because binding is set later in init; the order here is the fill order.
     */
    private val progressViews: List<ProgressView> by lazy {
        listOf(
            binding.progressView1,
            binding.progressView2,
            binding.progressView3,
            binding.progressView4,
            binding.progressView5
        )
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.inside_out, this, false)
        addView(view)

        // Every child of the inflated layout is required; a missing one is reported by its resource name.
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Presence checks only, with results discarded: a layout missing any of these fails
        // construction.
        requireView<LinearLayout>(2131362484)
        requireView<LinearLayout>(2131362485)
        requireView<LinearLayout>(2131362486)
        requireView<LinearLayout>(2131362487)
        requireView<LinearLayout>(2131362488)
        val emoji1View = requireView<ProgressView>(2131362893)
        val emoji2View = requireView<ProgressView>(2131362894)
        val emoji3View = requireView<ProgressView>(2131362895)
        val emoji4View = requireView<ProgressView>(2131362896)
        val emoji5View = requireView<ProgressView>(2131362897)
        // Assigned before the listener loop, whose first read of progressViews builds the list
        // from binding.
        binding =
            InsideOutBinding(view as LinearLayout, emoji1View, emoji2View, emoji3View, emoji4View, emoji5View)
        clipChildren = false

        progressViews.forEach { progressView ->
            progressView.setOnProgressEndListener(this)
        }
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) = Unit

    fun startAnimation() {
        viewScope.launch {
            // The reset runs in the coroutine, on the main thread, right before the first fill.
            currentIndex = 0
            setRandomProgress()
        }
    }

    override fun onProgressEnd() {
        // Example: when bar 4 ends, the index becomes 5, the guard below fails, and the sequence
        // stops.
        currentIndex++
        setRandomProgress()
    }

    fun setRandomProgress() {
        // Keeps stray end callbacks from reading past the fifth bar.
        if (currentIndex < progressViews.size) {
            // The inclusive range gives 101 possible values.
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
            // Without a listener, a bar that ends while detached leaves the index unchanged.
            progressView.setOnProgressEndListener(null)
        }
    }

}
