/*
 * Second step of the capture chain. When the snapshot animation ends, the snapshot layer is reset
 * and hidden. The translate layer then slides over 500 ms onto the image slot at currentIndex, and
 * SlideOutAnimationListener carries the same bitmap on to the last step.
 */
package app.emoji.camera

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.widget.FrameLayout
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import extensions.hide
import extensions.show

class SnapShotAnimationListener(
  val view: EmojiTakePictureView,
  val snapShotLayout: FrameLayout,
  val snapshot: Bitmap,
) : Animator.AnimatorListener {

  override fun onAnimationRepeat(animation: Animator) {}

  override fun onAnimationEnd(animation: Animator) {
    with(view) {

      val snapShotView = bindings.flSnapShot
      snapShotView.translationX = 0f
      snapShotView.translationY = 0f
      snapShotView.scaleX = 1f
      snapShotView.scaleY = 1f
      snapShotView.hide()
      snapShotLayout.clearAnimation()
      bindings.flImageTranslate.show()

      // Move the translate layer onto the image slot at the current index.
      val translateLayer = bindings.flImageTranslate
      // currentIndex must be a valid index into imageViews, or this throws before any slide
      // starts.
      val target = imageViews[currentIndex]
      translateLayer.show()

      // Offset of the target slot from the translate layer, in screen coordinates
      val targetLocation = IntArray(2)
      val layerLocation = IntArray(2)
      target.getLocationOnScreen(targetLocation)
      translateLayer.getLocationOnScreen(layerLocation)
      // Example: a slot at (300, 800) and a layer at (100, 200) give dx 200 and dy 600, so the
      // layer ends over the slot.
      val dx = targetLocation[0] - layerLocation[0]
      val dy = targetLocation[1] - layerLocation[1]

      // Animate the layout to that position
      val translationX = ObjectAnimator.ofFloat(translateLayer, "translationX", 0f, dx.toFloat())
      val translationY = ObjectAnimator.ofFloat(translateLayer, "translationY", 0f, dy.toFloat())

      val animatorSet = AnimatorSet()
      animatorSet.duration = 500L
      animatorSet.playTogether(translationX, translationY)
      // This listener stores the bitmap and advances currentIndex once the slide ends.
      animatorSet.addListener(SlideOutAnimationListener(this, snapshot))
      animatorSet.start()
    }
  }

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationStart(animation: Animator) {}
}
