package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import kotlin.jvm.internal.Ref

/** Resets the labels every 100 ms until [durationMs] has passed, then animates from the first slot. */
class CaptureCountdown(
  val view: EmojiTakePictureView,
  val elapsedRef: Ref.LongRef,
) : Runnable {

  val durationMs = 2000L

  override fun run() {
    view.resetLabels()
    // Ticks are 100 ms apart. Starting from 0, the 20th run reaches 2000 and switches to animating
    // from slot 0.
    elapsedRef.element += 100L

    if (elapsedRef.element < durationMs) {
      view.handler.postDelayed(this, 100L)
    } else {
      view.currentIndex = 0
      view.animateLabel()
    }
  }
}
