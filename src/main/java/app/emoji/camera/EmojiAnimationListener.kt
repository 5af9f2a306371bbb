package app.emoji.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView2

/**
 * When an emoji has flown onto its month, it replaces the month's placeholder icon and the next
 * month's flight starts.
 */
class EmojiAnimationListener(
    private val inputView: TextView,
    private val icon: ImageView,
    private val monthView: TextView,
    private val emoji: String,
    private val view: MonthEmojisView2
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        monthView.text = emoji
        icon.visibility = View.GONE
        inputView.visibility = View.INVISIBLE
        view.currentIndex++
        view.animateNextEmoji()
    }
}
