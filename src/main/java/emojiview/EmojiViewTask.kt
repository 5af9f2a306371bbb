package emojiview

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiView

/**
 * The random-emoji filter's roll: shows another random row every intervalMillis until delayMillis
 * have passed, then keeps the last one and ends the animation.
 */
class EmojiViewTask(private val view: RandomEmojiView, private val kind: Int) : Runnable {
    private var elapsed = 0L

    override fun run() {
        if (!view.animating) return
        view.currentEmoji = view.emojiList.random()
        view.invalidate()
        elapsed += view.intervalMillis
        if (elapsed < view.delayMillis) {
            view.emojiHandler.postDelayed(this, view.intervalMillis)
        } else {
            view.animating = false
        }
    }
}
