package emojiview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView

/** When a label has popped, the camera takes the snapshot for its slot, while the filter runs. */
class LabelAnimationListener(private val view: EmojiTakePictureView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (view.running) {
            view.onTakePicture?.invoke()
        }
    }
}
