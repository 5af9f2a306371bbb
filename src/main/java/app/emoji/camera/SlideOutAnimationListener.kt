/*
 * Final step of one capture: once the translate layer has slid onto its slot, the layer's
 * transform is undone and the layer hidden, the bitmap is stored in the current slot, and the
 * index advances before the next label animation starts.
 */
package app.emoji.camera

import android.animation.Animator
import android.graphics.Bitmap
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import extensions.hide

class SlideOutAnimationListener(
  val view: EmojiTakePictureView,
  val bitmap: Bitmap,
) : Animator.AnimatorListener {

  override fun onAnimationEnd(animation: Animator) {
    with(view) {
      val translateLayer = bindings.flImageTranslate
      // Zeroed so the next slide, which animates translation from 0, starts from the layer's home
      // position.
      translateLayer.translationX = 0f
      translateLayer.translationY = 0f
      translateLayer.scaleX = 1f
      translateLayer.scaleY = 1f
      translateLayer.hide()
      bindings.flImageTranslate.clearAnimation()

      setIndexCapture(bitmap)

      currentIndex++
      animateLabel()
    }
  }

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationStart(animation: Animator) {}

  override fun onAnimationRepeat(animation: Animator) {}
}
