/*
 * Waits 400 ms, then returns to the first slot, hides the snapshot layer and calls stop().
 */
package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import extensions.hide
import kotlinx.coroutines.delay

suspend fun EmojiTakePictureView.snapShotDelay() {
  delay(400L)
  currentIndex = 0
  bindings.flSnapShot.hide()
  stop()
}
