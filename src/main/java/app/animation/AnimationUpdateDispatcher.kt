/*
 * Forwards each frame of one ValueAnimator to a single target object, and the kind integer picks
 * how the animated value is applied. Kind 0 refreshes a LottieDrawable and kind 1 hands the frame
 * to DefaultTimeBar. Kind 2 scales a TextView, kind 3 feeds an AnimatedProgressView, kind 4 sets
 * an AlphaView's background alpha, and every other kind fades a FadeTarget. The target must have
 * the type its kind expects, or the cast throws ClassCastException on the first frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.widget.TextView

import app.alpha.AlphaView
import app.fade.FadeTarget
import app.progress.AnimatedProgressView

import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable

class AnimationUpdateDispatcher(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val drawable = target as LottieDrawable
                // With async updates enabled, invalidating is enough for the drawable to redraw
                // itself; the other path moves the layer directly.
                if (drawable.asyncUpdates == AsyncUpdates.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    // Lottie keeps its layer private: re-setting the current progress has Lottie's
                    // own listener move the layer; with no composition there is no layer to move.
                    drawable.composition?.let { drawable.progress = drawable.progress }
                }
            }
            // Kind 1 passes the whole update, animator included, to DefaultTimeBar's static
            // scrubber handler.
            1 -> com.applovin.exoplayer2.ui.DefaultTimeBar.onScrubberScaleUpdate(target as com.applovin.exoplayer2.ui.DefaultTimeBar, animation)
            2 -> {
                val textView = target as TextView
                // Kinds 2, 4 and the fade branch need a Float animated value, so the animator must
                // be built with float values or the cast throws.
                val scale = animation.animatedValue as Float
                textView.scaleX = scale
                textView.scaleY = scale
            }
            3 -> {
                val progressView = target as AnimatedProgressView
                // The cast to Float? lets a null animated value through instead of throwing.
                progressView.animationValue = animation.animatedValue as Float?
                progressView.invalidate(progressView.invalidateRect)
            }
            4 -> {
                val alphaView = target as AlphaView
                val alpha = animation.animatedValue as Float
                // Drawable alpha is an int from 0 to 255, and toInt truncates, so 0.5f becomes
                // 127.5 and then 127.
                alphaView.backgroundDrawable.alpha = (alpha * 255.0f).toInt()
                alphaView.backgroundAlpha = alpha
            }
            else -> {
                val fadeTarget = target as FadeTarget
                fadeTarget.fadeView.alpha = animation.animatedValue as Float
            }
        }
    }
}
