package app.emoji.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView1

/** When an emoji has flown onto its month, it stays there and the next month's flight starts. */
class EmojiAnimatorListener(
    private val inputView: TextView,
    private val emojiView: TextView,
    private val emoji: String,
    private val view: MonthEmojisView1
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        emojiView.text = emoji
        inputView.visibility = View.INVISIBLE
        view.currentIndex++
        view.animateNextEmoji()
    }
}
