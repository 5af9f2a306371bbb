package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import flow.FlowUtils
import kotlinx.coroutines.delay

suspend fun EmojiTakePictureView.snapShotDelay() {
  // The index is reset and the snapshot layer hidden only after a 400 ms wait.
  delay(400L)
  currentIndex = 0
  FlowUtils.hide(bindings.flSnapShot)
  stop()
}
