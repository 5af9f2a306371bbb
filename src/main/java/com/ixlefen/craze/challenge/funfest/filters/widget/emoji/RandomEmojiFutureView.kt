/*
 * Inflates its layout and, on reset, starts a tick on the main thread by posting a
 * RandomEmojiFutureTick for this view after 10 ms; running prevents a second start, and detaching
 * clears it.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import app.emoji.camera.PredictEmojiView
import app.emoji.camera.RandomEmojiFutureTick
import bindings.RandomEmojiFutureBinding
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig

class RandomEmojiFutureView(
        context: Context,
        attrs: AttributeSet?
) : PredictEmojiView(context, attrs, 0) {

    val binding: RandomEmojiFutureBinding

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.random_emoji_future, this, false)
        addView(root)

        binding = RandomEmojiFutureBinding.bind(root)
    }

    val delayMillis = 3_000L
    val intervalMillis = 50L

    /**
     * Stays true from the first post until detach, and while it is true further onReset calls post
     * nothing.
     */
    var running = false

    /**
     * Created on first use and bound to the main looper, whichever thread first reads it.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    val handlerRandom: Handler get() = handlerLazy.value


    override fun onReset() {
        if (!running) {
            running = true
            handlerRandom.postDelayed(RandomEmojiFutureTick(this@RandomEmojiFutureView), 10L)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message, so no tick runs after detach;
        // resetting running lets a later onReset start again.
        handlerRandom.removeCallbacksAndMessages(null)
        running = false
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) {
    }
}
