/*
 * Puts a random emoji from the inherited emojis list on one of five tappable views at each click
 * and plays a short pop animation on it. While inflating and binding its layout, the view
 * registers itself as the click listener of all five.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.emoji.camera.PredictEmojiView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import databinding.TapTapEmojiFilterBinding

class TapTapEmojiFilter(
        context: Context,
        attrs: AttributeSet?
) : PredictEmojiView(context, attrs, 0), View.OnClickListener {

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.tap_tap_emoji_filter, this, false)
        addView(root)

        val binding = TapTapEmojiFilterBinding.bind(root)

        with(binding) {
            // Inside with(binding) this resolves to the view's own clipChildren, letting the
            // content draw past the view's bounds while scaled up to 1.5.
            clipChildren = false
            imview11.setOnClickListener(this@TapTapEmojiFilter)
            imview12.setOnClickListener(this@TapTapEmojiFilter)
            imview13.setOnClickListener(this@TapTapEmojiFilter)
            imview14.setOnClickListener(this@TapTapEmojiFilter)
            imview15.setOnClickListener(this@TapTapEmojiFilter)
        }

    }

    override fun onClick(v: View?) {
        // Every registered view must be a TextView; a null or any other view makes this cast
        // throw.
        val textView = v as TextView
        val newEmoji = emojis.random()
        textView.text = newEmoji

        val scaleUpX = ObjectAnimator.ofFloat(textView, "scaleX", 0.5f, 1.5f)
        val scaleUpY = ObjectAnimator.ofFloat(textView, "scaleY", 0.5f, 1.5f)
        val scaleDownX = ObjectAnimator.ofFloat(textView, "scaleX", 1.5f, 1f)
        val scaleDownY = ObjectAnimator.ofFloat(textView, "scaleY", 1.5f, 1f)

        scaleUpX.duration = 300
        scaleUpY.duration = 300
        scaleDownX.duration = 200
        scaleDownY.duration = 200

        val scaleSet = AnimatorSet()
        // The view grows from 0.5 to 1.5 in 300 ms, then the next line shrinks it to 1 in 200 ms
        // once scaleUpX ends, so each tap animates for 500 ms.
        scaleSet.play(scaleUpX).with(scaleUpY)
        scaleSet.play(scaleDownX).with(scaleDownY).after(scaleUpX)

        scaleSet.start()
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) {
    }
}
